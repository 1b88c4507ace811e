/*
 * Fills a speed description entry with three strings read back to back: the short description, the
 * ndAction value, then the detailed description.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.SpeedDescriptionInfo;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.netprotocol.ProtocolReader;

public class SpeedDescriptionInfo_Parser extends AbsProtocolParser<SpeedDescriptionInfo>
{
	
	@Override
	public void parse(
			ProtocolReader protocolReader,
			SpeedDescriptionInfo t) {
		t.description = protocolReader.readString();
		t.ndAction = protocolReader.readString();
		t.speedDetailedDescription = protocolReader.readString();
	}
}
