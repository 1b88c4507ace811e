/*
 * Parser for responses with no body: generateObject returns null and parse reads nothing, so the
 * reader's position is left unchanged.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.netprotocol.ProtocolReader;

public class  Void_Parser extends AbsProtocolParser<Void>{

	@Override
	public Void generateObject() {
		return null;
	}
	
	@Override
	public void parse(ProtocolReader protocolReader, Void t) {
		
	}
}
