package com.lanveria.entity.page;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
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
import org.robolectric.annotation.GraphicsMode;

/** The share picture, drawn as the popup lays it out: at share_bg's size, 1280x720. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBitmapViewTest {
	private Canvas canvas;

	private Bitmap draw(Map<String, Object> shareData) {
		ShareBitmapView view = (ShareBitmapView) LayoutInflater.from(Launch.app()).inflate(R.layout.share_window, null)
				.findViewById(R.id.share_image);
		view.measure(0, 0);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		SharePopuWindow.shareData = shareData;
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(picture);
		view.draw(canvas);
		return picture;
	}

	private Bitmap draw(JSONObject extra) {
		Map<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("extraStr", extra.toString());
		return draw(shareData);
	}

	private static int colour(String drawable) {
		Resources res = Launch.app().getResources();
		int id = res.getIdentifier(drawable, "drawable", Launch.app().getPackageName());
		return ((BitmapDrawable) res.getDrawable(id)).getBitmap().getPixel(0, 0);
	}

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
		Bitmap picture = draw(summary(2, 27, 1, ""));
		assertEquals(1280, picture.getWidth());
		// Cards from x 480, y 230: a meld of four stacks the fourth 14 higher over the second.
		assertEquals(colour("my_extra_bg"), picture.getPixel(482, 300));
		assertEquals(colour("my_hand_1_0x01"), picture.getPixel(500, 260));
		assertEquals(colour("my_hand_1_0x01"), picture.getPixel(560, 220));
		assertEquals(colour("share_bg"), picture.getPixel(500, 220));
		// -305 is drawn as its digits 3, 0, 5 after the result icon, right of the avatar.
		assertEquals(colour("win_result_icon"), picture.getPixel(660, 150));
		assertEquals(colour("win_3"), picture.getPixel(745, 150));
		assertEquals(colour("win_0"), picture.getPixel(775, 150));
		assertEquals(colour("win_5"), picture.getPixel(805, 150));
		assertEquals(colour("share_male"), picture.getPixel(570, 175));
		assertEquals(colour("max_win"), picture.getPixel(1100, 80));
		Bitmap other = draw(summary(3, 28, 0, ""));
		assertEquals(colour("share_bg"), other.getPixel(1100, 80));
		assertEquals(colour("my_hand_1_0x01"), other.getPixel(500, 260));
	}

	@Test
	public void avatarIsDownloadedFromItsUrl() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = Launch.serve(hits);
		try {
			final Bitmap picture = draw(summary(2, 0, 0, Launch.url(server)));
			// The served picture, 60x40, is cut to a circle at the avatar's place (510, 115).
			Launch.until(() -> picture.getPixel(540, 135) == colour("bill_lose"));
		} finally {
			server.stop(0);
		}
		assertEquals(1, hits.get());
	}

	@Test
	public void exchangeIsTheDefaultDrawType() throws Exception {
		assertEquals(colour("share_exchange"), draw(new JSONObject().put("drawType", 2)).getPixel(800, 400));
		assertEquals(colour("share_exchange"), draw(new JSONObject()).getPixel(800, 400));
	}

	private static JSONObject bill(int... scores) throws Exception {
		JSONArray bill = new JSONArray();
		for (int score : scores) {
			bill.put(new JSONObject().put("nick", "麻友").put("battleScore", score));
		}
		return new JSONObject().put("drawType", 3).put("time", "2026-12-17").put("bill", bill);
	}

	@Test
	public void billMarksWinsLossesAndTheTopScore() throws Exception {
		Bitmap picture = draw(bill(120, -45, 0));
		// One row per player from y 278, 55 apart; zero counts as a win.
		assertEquals(colour("bill_win"), picture.getPixel(870, 290));
		assertEquals(colour("bill_lose"), picture.getPixel(870, 345));
		assertEquals(colour("bill_win"), picture.getPixel(870, 400));
		assertEquals(colour("bill_win_1"), picture.getPixel(930, 300));
		assertEquals(colour("bill_lose_4"), picture.getPixel(930, 355));
		assertEquals(colour("share_bill_rank"), picture.getPixel(1180, 250));
		assertEquals(colour("tem_tag"), picture.getPixel(1100, 80));
		assertEquals(colour("share_bg"), draw(bill(10, 10)).getPixel(1180, 250));
	}

	@Test
	public void readyBitmapIsDrawnInstead() {
		Bitmap ready = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		ready.eraseColor(0xFFFF00FF);
		Map<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("bitmap", ready);
		shareData.put("extraStr", "{\"drawType\":2}");
		assertEquals(0xFFFF00FF, draw(shareData).getPixel(800, 400));
	}

	@Test
	public void missingExtraStrDrawsOnlyTheBackground() {
		Bitmap picture = draw(new HashMap<String, Object>());
		assertEquals(colour("share_bg"), picture.getPixel(800, 400));
		assertEquals(colour("share_bg"), picture.getPixel(100, 600));
	}
}
