/*
 * Reads a whole-book purchase entry as three strings in order: description, price and original
 * price. Both prices arrive as text, not numbers.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.WholeBookBuy;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.netprotocol.ProtocolReader;

public class WholeBookBuy_Parser extends AbsProtocolParser<WholeBookBuy>{
	@Override
	public void parse(
			ProtocolReader protocolReader, WholeBookBuy t) {
		t.description = protocolReader.readString();
		t.price = protocolReader.readString();
		t.originalPrice = protocolReader.readString();
	}
}
