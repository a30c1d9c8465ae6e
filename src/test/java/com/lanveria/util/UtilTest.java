/*
 * Covers small helpers: PreferencesUtils reads and writes, including with a null context; SIM
 * operator detection from the subscriber id prefix; splitting strings by GB2312 byte length; and
 * WxShareManager.zoomImage.
 */
package com.lanveria.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.lanveria.Launch;
import com.lanveria.made.APNUtil;
import com.lanveria.tencent.WxShareManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void preferencesRoundTripAndNullContext() {
		PreferencesUtils.putString(Launch.app(), "game", "name", "东风");
		PreferencesUtils.putInt(Launch.app(), "game", "coins", 42);
		PreferencesUtils.putBoolean(Launch.app(), "game", "sound", true);
		PreferencesUtils.putFloat(Launch.app(), "game", "volume", 0.5f);
		PreferencesUtils.putLong(Launch.app(), "game", "last", 7L);
		assertEquals("东风", PreferencesUtils.getString(Launch.app(), "game", "name", null));
		assertEquals(42, PreferencesUtils.getInt(Launch.app(), "game", "coins", 0));
		assertTrue(PreferencesUtils.getBoolean(Launch.app(), "game", "sound", false));
		assertEquals(0.5f, PreferencesUtils.getFloat(Launch.app(), "game", "volume", 0f), 0f);
		assertEquals(7L, PreferencesUtils.getLong(Launch.app(), "game", "last", 0L));
		// A missing file returns the given default.
		assertEquals("默认", PreferencesUtils.getString(Launch.app(), "other", "name", "默认"));
		// With a null context, puts are dropped and gets ignore the default: null for strings,
		// MAX_VALUE for numbers, false for booleans.
		PreferencesUtils.putString(null, "game", "name", "x");
		assertNull(PreferencesUtils.getString(null, "game", "name", "默认"));
		assertEquals(Integer.MAX_VALUE, PreferencesUtils.getInt(null, "game", "coins", 0));
		assertFalse(PreferencesUtils.getBoolean(null, "game", "sound", true));
		assertEquals(Float.MAX_VALUE, PreferencesUtils.getFloat(null, "game", "volume", 0f), 0f);
		assertEquals(Long.MAX_VALUE, PreferencesUtils.getLong(null, "game", "last", 0L));
	}

	@Test
	public void simTypeByOperatorPrefix() {
		String[] ids = { "460071234567890", "460011234567890", "460111234567890", "310260000000000", null };
		// Expected type per id: prefix 46007 gives 1, 46001 gives 2, 46011 gives 3; any other
		// prefix and null give 4.
		int[] types = { 1, 2, 3, 4, 4 };
		for (int i = 0; i < ids.length; i++) {
			Launch.sim(TelephonyManager.SIM_STATE_READY, ids[i]);
			assertEquals(types[i] == 1, SimType.isChinaMobile(Launch.app()));
			assertEquals(types[i] == 2, SimType.isChinaUnicom(Launch.app()));
			assertEquals(types[i] == 3, SimType.isChinaTelecom(Launch.app()));
			assertEquals(types[i], APNUtil.getSimCardType(Launch.app()));
		}
		// An absent SIM gives type 0 even though an id is set.
		Launch.sim(TelephonyManager.SIM_STATE_ABSENT, "460001234567890");
		assertEquals(0, APNUtil.getSimCardType(Launch.app()));
	}

	@Test
	public void cutStringsByGb2312Bytes() {
		// GB2312 encodes each Chinese character in two bytes, so with a limit of 3 the 4 bytes of
		// "中文" split one character per piece, while "abc" fills 3 bytes exactly.
		assertEquals(List.of("中", "文"), StringUtil.cutStringsByByte("中文", 3));
		assertEquals(List.of("abc", "中", "文"), StringUtil.cutStringsByByte("abc中文", 3));
		// A limit smaller than one character yields a single empty piece.
		assertEquals(List.of(""), StringUtil.cutStringsByByte("中文", 1));
		// A null string yields an empty list.
		assertEquals(List.of(), StringUtil.cutStringsByByte(null, 3));
	}

	@Test
	public void zoomImageScalesToTheAskedSize() {
		// The 100x50 bitmap is scaled to exactly the asked 40x20.
		Bitmap zoomed = WxShareManager.zoomImage(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 40, 20);
		assertEquals(40, zoomed.getWidth());
		assertEquals(20, zoomed.getHeight());
	}
}
