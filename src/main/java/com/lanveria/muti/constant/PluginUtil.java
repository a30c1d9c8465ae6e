package com.lanveria.muti.constant;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 插件配置读取
 */
public class PluginUtil {

	/**
	 * Reads res/raw/&lt;name&gt; as properties. A missing resource throws
	 * Resources.NotFoundException, a read error IOException.
	 */
	public static Properties getRawPropByName(Context context, String name) throws IOException {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "raw", context.getPackageName());
		InputStream in = res.openRawResource(id);
		try {
			Properties prop = new Properties();
			prop.load(in);
			return prop;
		} finally {
			in.close();
		}
	}
}
