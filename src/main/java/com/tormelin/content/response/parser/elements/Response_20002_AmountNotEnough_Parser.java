/*
 * Decodes an amount-not-enough response by reading its fields from the stream in a fixed sequence:
 * a string and an int, a foot-link list, several charge strings, a tab list, one nested
 * shop-screen object and a trailing separator string. Nested lists and objects are handed to
 * parsers from ProtocolParserFactory, and each consumes its own bytes from the same reader.
 * Inserting or reordering any read therefore shifts every field after it.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.beandata.response.Response_20002_NewShopScreen;
import com.tormelin.beandata.response.Response_20002_Tab;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.ProtocolReader;

public class Response_20002_AmountNotEnough_Parser extends AbsProtocolParser<Response_20002_AmountNotEnough>{

	/**
	 * Creates the empty response object that parse then fills in place.
	 */
	@Override
	public Response_20002_AmountNotEnough generateObject() {
		return new Response_20002_AmountNotEnough();
	}
	
	@Override
	public void parse(
			ProtocolReader protocolReader, Response_20002_AmountNotEnough t) {
		t.fewLines = protocolReader.readString();
		t.chargeMoney = protocolReader.readInt();
		t.footLinks = ProtocolParserFactory.createArrayParser(Response_20002_AmountNotEnough.Response_20002_FootLink.class).parse(protocolReader);
		t.chargeUrl = protocolReader.readString();
		t.chargeDesc = protocolReader.readString();
		t.chargeTip = protocolReader.readString();
		t.charageMoneyTip = protocolReader.readString();
		t.chargeTip2 = protocolReader.readString();
		
		t.chargeMoreMoneyText = protocolReader.readString(); //冲值更多的话语
		
		t.chargeTabInfo = ProtocolParserFactory.createArrayParser(Response_20002_Tab.class).parse(protocolReader);
		
		// The cast is needed because the factory's single-object parse result is not typed as the
		// shop-screen class.
		t.newShopScreen = (Response_20002_NewShopScreen) ProtocolParserFactory.createParser(Response_20002_NewShopScreen.class).parse(protocolReader);
		
		t.separator = protocolReader.readString();
	}
}
