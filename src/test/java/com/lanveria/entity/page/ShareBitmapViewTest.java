/*
 * Robolectric tests that inflate the share layout, lay out the share image at its measured size,
 * and draw it from SharePopuWindow's static shareData. Helpers build shareData from an extraStr
 * JSON object, or pass a prepared map. The tests check the canvas's draw record for expected
 * drawables and positions: a result summary, the exchange type that is also the default, a score
 * bill, a prepared bitmap, and an absent extraStr.
 */
package com.lanveria.entity.page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;

import com.lanveria.Launch;
import com.lanveria.unionmj.R;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The share picture, drawn as the popup lays it out: at share_bg's size, 1280x720. Each test reads
 * what was drawn where from the canvas's record.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBitmapViewTest {
	private Canvas canvas;

	private String draw(Map<String, Object> shareData) {
		ShareBitmapView view = (ShareBitmapView) LayoutInflater.from(Launch.app()).inflate(R.layout.share_window, null)
				.findViewById(R.id.share_image);
		// A spec of 0 is UNSPECIFIED for both sides, so the view takes the size it asks for.
		view.measure(0, 0);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		assertEquals(1280, view.getWidth());
		// The view draws from this static field, so it must be set before draw(); it stays set
		// after the test.
		SharePopuWindow.shareData = shareData;
		// The canvas is kept in a field so drawn() can be polled after draw() returns, while the
		// avatar arrives later on the same canvas.
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return drawn();
	}

	private String drawn() {
		return shadowOf(canvas).getDescription();
	}

	private String draw(JSONObject extra) {
		Map<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("extraStr", extra.toString());
		return draw(shareData);
	}

	private static String at(String drawable, int x, int y) {
		// Builds the shadow canvas's description of a drawable resource drawn at x, y.
		return "drawable/" + drawable + " at (" + x + "," + y + ")";
	}

	/**
	 * column, gameType, isMax and headUrl go into the JSON unchanged. It also adds five fan
	 * entries, two melds (four 1s, then 17, 18, 19) and four hand cards ending in 0.
	 */
	private static JSONObject summary(int column, int gameType, int isMax, String headUrl) throws Exception {
		JSONArray fans = new JSONArray();
		for (int i = 0; i < 5; i++) {
			fans.put(new JSONObject().put("name", "清一色").put("value", i + "番"));
		}
		return new JSONObject().put("drawType", 1).put("position", "东").put("headUrl", headUrl)
				.put("earnMoney", -305).put("column", column).put("gameType", gameType).put("isMax", isMax)
				.put("extraCards", new JSONArray().put(new JSONObject().put("cards", new JSONArray("[1,1,1,1]")))
						.put(new JSONObject().put("cards", new JSONArray("[17,18,19]"))))
				.put("handCards", new JSONArray("[33,34,55,0]")).put("fanTexts", fans);
	}

	@Test
	public void summaryDrawsCardsMoneyAndAvatar() throws Exception {
		String drawn = draw(summary(2, 27, 1, ""));
		// Cards from (480, 230), 54 apart: a meld's fourth card stacks 14 higher over its second.
		assertTrue(drawn.contains(at("my_extra_bg", 480, 230)));
		assertTrue(drawn.contains(at("my_hand_1_0x01", 485, 230)));
		assertTrue(drawn.contains(at("my_hand_1_0x01", 539, 216)));
		// Groups are 59 apart, which is 54 plus a 5 px gap: the first meld's third column is 539 +
		// 54 = 593, so the second meld starts at 652.
		assertTrue(drawn.contains(at("my_hand_1_0x11", 652, 230)));
		// The last hand card stands 10 apart, and the 0x00 card has no card background.
		assertTrue(drawn.contains(at("my_hand_1_0x37", 927, 230)));
		assertTrue(drawn.contains(at("my_hand_1_0x00", 991, 230)));
		// 986 is where a card background would sit, 5 px left of the card, just as the background
		// at 480 sits left of the card at 485.
		assertFalse(drawn.contains(at("my_extra_bg", 986, 230)));
		// -305 is drawn as its digits after the result icon, right of the avatar and its frame.
		assertTrue(drawn.contains("share_male scaled to 120 x 120"));
		// The frame at (504, 109) is 6 px up and left of the avatar's place (510, 115).
		assertTrue(drawn.contains(at("head_kuang", 504, 109)));
		assertTrue(drawn.contains(at("win_result_icon", 652, 130)));
		// The digits of 305 at 732, 762 and 792, 30 apart; they are consecutive entries in the
		// record, with no other drawing between them.
		assertTrue(drawn.contains(at("win_3", 732, 130) + "\n" + "Bitmap for resource:com.lanveria.unionmj:"
				+ at("win_0", 762, 130) + "\n" + "Bitmap for resource:com.lanveria.unionmj:" + at("win_5", 792, 130)));
		// isMax 1 adds max_win at (1080, 60); the following draw with isMax 0 must not draw it.
		assertTrue(drawn.contains(at("max_win", 1080, 60)));
		// Column 3 with gameType 28 keeps the 0x00 card at 991 as well.
		drawn = draw(summary(3, 28, 0, ""));
		assertFalse(drawn.contains("max_win"));
		assertTrue(drawn.contains(at("my_hand_1_0x00", 991, 230)));
	}

	@Test
	public void avatarIsDownloadedFromItsUrl() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = Launch.serve(hits);
		try {
			draw(summary(2, 0, 0, Launch.url(server)));
			// The served picture, 60x40, is cut to a circle at the avatar's place.
			Launch.until(() -> drawn().contains("Bitmap scaled to 60 x 40 with filter true at (0,0) with height=40 "
					+ "and width=60 taken from Rect(0, 0 - 60, 40) at (510,115)"));
		} finally {
			// The server is stopped even when the wait fails; afterwards the count proves that the
			// avatar was fetched only once.
			server.stop(0);
		}
		assertEquals(1, hits.get());
	}

	@Test
	public void exchangeIsTheDefaultDrawType() throws Exception {
		// An explicit drawType 2 and a missing drawType both draw share_exchange at (520, 230).
		assertTrue(draw(new JSONObject().put("drawType", 2)).contains(at("share_exchange", 520, 230)));
		assertTrue(draw(new JSONObject()).contains(at("share_exchange", 520, 230)));
	}

	/**
	 * One row per score, all with the same nick; drawType 3 selects the bill.
	 */
	private static JSONObject bill(int... scores) throws Exception {
		JSONArray bill = new JSONArray();
		for (int score : scores) {
			bill.put(new JSONObject().put("nick", "麻友").put("battleScore", score));
		}
		return new JSONObject().put("drawType", 3).put("time", "2026-12-17").put("bill", bill);
	}

	@Test
	public void billMarksWinsLossesAndTheTopScore() throws Exception {
		String drawn = draw(bill(120, -45, 0));
		// One row per player from y 278, 55 apart; zero counts as a win.
		assertTrue(drawn.contains(at("bill_win", 860, 278)));
		// Each row's score image sits 60 px right of and 10 px below its win or lose mark (860 →
		// 920, 278 → 288).
		assertTrue(drawn.contains(at("bill_win_1", 920, 288)));
		assertTrue(drawn.contains(at("bill_lose", 860, 333)));
		assertTrue(drawn.contains(at("bill_lose_4", 920, 343)));
		assertTrue(drawn.contains(at("bill_win", 860, 388)));
		assertTrue(drawn.contains(at("bill_win_0", 920, 398)));
		assertTrue(drawn.contains(at("tem_tag", 1080, 60)));
		// The rank mark appears beside the top score here; with a tie at the top (10, 10) no rank
		// mark is drawn.
		assertTrue(drawn.contains(at("share_bill_rank", 1120, 198)));
		assertFalse(draw(bill(10, 10)).contains("share_bill_rank"));
	}

	@Test
	public void readyBitmapIsDrawnInstead() {
		Map<String, Object> shareData = new HashMap<String, Object>();
		// A prepared full-size bitmap is drawn at (0, 0) in place of anything built from extraStr.
		shareData.put("bitmap", Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		shareData.put("extraStr", "{\"drawType\":2}");
		String drawn = draw(shareData);
		assertTrue(drawn.contains("Bitmap (1280 x 720) at (0,0) with height=720 and width=1280"));
		assertFalse(drawn.contains("share_exchange"));
	}

	@Test
	public void missingExtraStrDrawsOnlyTheBackground() {
		// Without extraStr, neither the title nor any draw-type content is drawn.
		String drawn = draw(new HashMap<String, Object>());
		assertFalse(drawn.contains("share_title"));
		assertFalse(drawn.contains("share_exchange"));
	}
}
