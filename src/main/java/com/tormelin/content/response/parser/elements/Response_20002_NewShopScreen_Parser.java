/*
 * Builds the shop-screen section from three consecutive arrays: charge items, charge bonuses and
 * third-party pay info. Each array is decoded by an array parser from ProtocolParserFactory, and
 * one pay-source string follows them.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.ChargeBonus;
import com.tormelin.beandata.response.ChargeItem_3707;
import com.tormelin.beandata.response.Response_20002_NewShopScreen;
import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.ProtocolReader;

public class Response_20002_NewShopScreen_Parser extends AbsProtocolParser<Response_20002_NewShopScreen>{

	@Override
	public void parse(
			ProtocolReader protocolReader, Response_20002_NewShopScreen t) {
		t.items = ProtocolParserFactory.createArrayParser(ChargeItem_3707.class).parse(protocolReader);
		t.chargeBonusList = ProtocolParserFactory.createArrayParser(ChargeBonus.class).parse(protocolReader);
		t.payInfoList =  ProtocolParserFactory.createArrayParser(ThirdPayInfo.class).parse(protocolReader);
		// The pay source is read only after all three arrays are fully consumed, so it must stay
		// last to line up with the stream.
		t.paySource = protocolReader.readString();
	}
}
