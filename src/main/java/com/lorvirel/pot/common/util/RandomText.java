/*
 * Holds ten fixed phrases behind a lazily created singleton and returns one by index or at random.
 */
package com.lorvirel.pot.common.util;

import java.util.Random;

public class RandomText {
	public static RandomText rt;
	String[] content = { "激情澎湃，自信向上，斗志昂扬，此童言值得收藏。",
			"秀出自信，展现自我，非比寻常，此童言值得收藏。", "众里寻他千百度，偶然一听，最好的童言竟在此处。",
			"桃花潭水深千尺，不及这篇童言有意思。", "众鸟高飞尽，这篇童言真带劲。",
			"鹅鹅鹅，曲项向天歌，收藏此童言反复播。", "葡萄美酒夜光杯，此童言值得回味。",
			"飞流直下三千尺，小宝贝你说的真有意思。", "两个黄鹂鸣翠柳，这篇童言真是牛。",
			"锄禾日当午，汗滴禾下土。谁知此童言，句句皆辛苦。" };
	private RandomText() {
	}

	public static RandomText getInstance() {
		if (rt == null) {
			synchronized (RandomText.class) {
				if (rt == null) {
					rt = new RandomText();
				}
			}
		}
		return rt;
	}

	public String getContent(int position) {
		// There is no bounds check, so position must be 0 to 9.
		return content[position];
	}

	public String getContent() {
		Random r = new Random();
		// nextInt(length) gives each phrase an equal chance.
		return content[r.nextInt(content.length)];
	}
}
