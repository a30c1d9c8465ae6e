/*
 * Renders a share image onto the view's canvas, either by copying a ready bitmap from
 * SharePopuWindow.shareData or by composing one from the JSON held under its "extraStr" key.
 * drawShareBitmap stretches the share_bg background over the view, stores the scale factors and
 * the background's intrinsic size in fields, and then draws one of three layouts chosen by
 * drawType. Positions are written in a 1280 by 720 design frame, converted to the background's
 * intrinsic size and then multiplied by sx or sy. The helper methods read those fields, so they
 * give correct sizes only after drawShareBitmap has set them in the same pass. The avatar is first
 * drawn as a circle-cropped default; when a head URL is given, it is redrawn after a background
 * download.
 */
package com.lanveria.entity.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.unionmj.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareBitmapView extends View {
	private Context context = null;

	/**
	 * Design frame: layout constants such as width*40/WIDTH are converted to background pixels
	 * through these. The int products divide as integers, so a 960-pixel-wide background gives
	 * 960*40/1280 = 30 before sx is applied.
	 */
	int WIDTH = 1280;
	int HEIGHT = 720;
	final int min = 102;
	/**
	 * Scale from the background's intrinsic size to the view's measured size, set at the start of
	 * drawShareBitmap. For example, a 1280-wide background in a 1920-wide view gives sx = 1.5.
	 */
	float sx;
	float sy;
	/**
	 * Intrinsic size of share_bg, set together with sx and sy; it stays 0 until drawShareBitmap
	 * has run once.
	 */
	int width;
	int height;
	/**
	 * gameType values from the JSON that select one of two promotional text pairs in layout 1; any
	 * other value draws no promotional text.
	 */
	final int SCXZMJ = 27;
	final int SCXLMJ = 28;

	public ShareBitmapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public ShareBitmapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ShareBitmapView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// A ready bitmap under "bitmap" takes precedence over composing the image, and no scale
		// fields are set on that path.
		Object bitmap = SharePopuWindow.shareData.get("bitmap");
		if (bitmap != null) {
			Drawable bgDraw = context.getResources().getDrawable(
					R.drawable.share_bg);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// The source rectangle is share_bg's intrinsic size, and the destination stretches it
			// to the measured width but keeps the intrinsic height.
			canvas.drawBitmap((Bitmap) bitmap, new Rect(0, 0,
					bgDraw.getIntrinsicWidth(), bgDraw.getIntrinsicHeight()),
					new Rect(0, 0, this.getMeasuredWidth(), bgDraw
							.getIntrinsicHeight()), paint);
		} else {
			// 画背景等相关信息
			drawShareBitmap(canvas, SharePopuWindow.shareData);
		}

	}
	/**
	 * 绘制背景以及对应的信息
	 * @param canvas 画布
	 * @param shareData 分享相关信息，用于绘制
	 */
	private void drawShareBitmap(Canvas canvas,Map<String, Object> shareData) {
		// A missing key becomes the text "null", which JSONObject rejects with a JSONException;
		// the catch at the end then prints the trace and nothing past this point is drawn.
		String extraStr = String.valueOf(shareData.get("extraStr"));
		try {
			JSONObject obj = new JSONObject(extraStr);
			int w, h;
			w = this.getMeasuredWidth();
			h = this.getMeasuredHeight();
			Drawable bgDraw = context.getResources().getDrawable(
					R.drawable.share_bg);
			width = bgDraw.getIntrinsicWidth();
			height = bgDraw.getIntrinsicHeight();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// 绘制背景
			canvas.drawBitmap(((BitmapDrawable) bgDraw).getBitmap(), new Rect(0,
					0, bgDraw.getIntrinsicWidth(), bgDraw.getIntrinsicHeight()),
					new Rect(0, 0, w, h), paint);

			sx = w / (float) width;
			sy = h / (float) height;
			// Text size is 40 design units; for example, a 1280 by 720 background in a 1920 by
			// 1080 view gives sx = sy = 1.5 and a text size of 60.
			paint.setTextSize(width*40/WIDTH*sx);

			System.out.println("width =" + bgDraw.getIntrinsicWidth()
					+ ", height =" + bgDraw.getIntrinsicHeight());
			System.out.println("w = " + w + ", h = " + h);
			System.out.println("sx = " + sx + ", sy = " + sy);
			Matrix matrix = new Matrix();
			// drawDrawable applies this matrix to each drawable's bitmap, so every image is scaled
			// by the same factors as the background.
			matrix.postScale(sx, sy);
			// 标题，绘制默认条形标题
			int drawType = obj.optInt("drawType", 2);
			int tid = 0;
			if(drawType == 2){
				tid = R.drawable.share_title;
			}else{
				tid = R.drawable.share_title_rotate;
			}
			Drawable titleDraw = context.getResources().getDrawable(tid);
			Drawable titleLightDraw = context.getResources().getDrawable(
					R.drawable.share_title_light);
			switch (drawType) {
			case 1:// 只有一个牌局总结,没有具体得牌局
				Drawable typeTitleDraw = context.getResources().getDrawable(
						R.drawable.share_title_game);
				drawDrawable(canvas, paint, titleDraw, matrix, width*60/WIDTH*sx,
						(height - titleDraw.getIntrinsicHeight() - height*80/HEIGHT)*sy);
				drawDrawable(canvas, paint, titleLightDraw, matrix, width*70/WIDTH*sx,
						(height - titleDraw.getIntrinsicHeight() - height*80/HEIGHT)*sy);
				drawDrawable(canvas, paint, typeTitleDraw, matrix, width*330/WIDTH*sx,
						(height - typeTitleDraw.getIntrinsicHeight() - height*10/HEIGHT) *sy);

				// 总结公用参数
				int column = obj.optInt("column", 2);// 列数
				int isMax = obj.optInt("isMax", 0);// 是否显示 max_win 标识
				int earnMoney = obj.optInt("earnMoney", 0);// 赢钱数
				JSONArray extraCards = obj.optJSONArray("extraCards");
				JSONArray handCards = obj.optJSONArray("handCards");

				// isMax equal to 1 adds the max_win badge 40 units from the right edge and 60
				// units down.
				if (isMax == 1) {
					Drawable maxDraw = context.getResources().getDrawable(
							R.drawable.max_win);
					drawDrawable(canvas, paint, maxDraw, matrix,
							(width - maxDraw.getIntrinsicWidth() - width*40/WIDTH)*sx,
							height*60/HEIGHT*sy);
				}

				// x and y are background units that are not yet scaled, and each draw call
				// multiplies them by sx or sy; y is lifted by half the text size, which is already
				// scaled.
				float fontHeight = paint.getTextSize();
				float x = width*480/WIDTH;
				float y = height*(250 - fontHeight / 2)/HEIGHT;
				float fanX = x + width*20/WIDTH;
				float headX = x + width*30/WIDTH;

				// 位置索引
				paint.setColor(Color.rgb(255, 255, 0));
				canvas.drawText(obj.optString("position", ""), headX*sx,
						height*(50 + fontHeight)/HEIGHT*sy, paint);

				// 绘制头像
				float headWidth = context.getResources()
						.getDrawable(R.drawable.head_kuang)
						.getIntrinsicWidth();
				// The avatar sits at headX, 115 units down. headWidth is the frame's unscaled
				// intrinsic width, used to start the money figures just right of the avatar.
				drawNetImage(
						canvas,
						paint,
						obj.optString("headUrl", ""),
						headX*sx,
						height*(110 + 5)/HEIGHT*sy);

				// 绘制赢钱数，位于头像右边
				drawEarnMoney(canvas, paint, matrix, earnMoney, headX*sx
						+ (width*10/WIDTH)*sx + headWidth*sx, height*130/HEIGHT
						*sy);

				// 绘制牌

				String packageName = context.getApplicationInfo().packageName;
				// The card value is formatted as two lowercase hex digits, so 10 becomes
				// my_hand_1_0x0a. A value with no such drawable gives id 0, and getDrawable then
				// throws Resources.NotFoundException, which the JSONException catch does not
				// handle.
				String cardFmt = "my_hand_1_0x%02x";// 每一张牌图片名称
				
				//绘制手牌的背景
				Drawable myExtraCardBg = context.getResources().getDrawable(
						R.drawable.my_extra_bg);
				// Step between adjacent tiles is the tile background width minus 6 units, so
				// neighbouring tiles overlap slightly.
				float cardDiffX = myExtraCardBg.getIntrinsicWidth() - width*6/WIDTH;
				// 绘制出牌
				if (null != extraCards) {
					for (int i = 0; i < extraCards.length(); i++) {
						JSONObject extraObj = extraCards.getJSONObject(i);
						JSONArray cards = extraObj.optJSONArray("cards");
						if (cards != null) {
							for (int j = 0; j < cards.length(); j++) {
								int card = (Integer) cards.get(j);

								int resId = context
										.getResources()
										.getIdentifier(
												String.format(cardFmt, card),
												"drawable", packageName);
								// The fourth card of a group is stacked on the middle tile: after
								// three tiles x has moved three steps, so x minus two steps is the
								// second tile's position. It is drawn 14 units higher, and x is
								// not advanced.
								if (j == 3) {// 处理杠牌
									drawOneCard(canvas, paint, myExtraCardBg,
											resId, matrix, (x - 2 * cardDiffX)
													* sx, (y - 14)*sy);
								} else {
									drawOneCard(canvas, paint, myExtraCardBg,
											resId, matrix, x*sx, y*sy);
									x += cardDiffX;
								}
							}
							// Adds a 5-unit gap after each group; a group without a cards array
							// adds no gap.
							x += width*5/WIDTH;
						}
					}
				}

				// 绘制手牌
				if (null != handCards) {
					for (int i = 0; i < handCards.length(); i++) {
						// The last hand card is set 10 units further right than the step alone
						// would place it.
						if (i == handCards.length() - 1) {
							x += 10;
						}
						int card = (Integer) handCards.get(i);
						
						int resId = context
								.getResources()
								.getIdentifier(
										String.format(cardFmt, card),
										"drawable", packageName);
						drawOneCard(canvas, paint, myExtraCardBg, resId,
								matrix, x*sx, y*sy);

						x += cardDiffX;
					}
					x += 5;
				}
				// 绘制番型
				JSONArray array = obj.optJSONArray("fanTexts");
				// Fan texts start 20 units right of the tile row and 125 units below it.
				if (null != array) {
					drawFanTexts(canvas, paint, matrix, array, fanX*sx,
							(y + height*125/HEIGHT)*sy, column);
				}
				// 绘制玩法宣传文字
				 int gameType = obj.optInt("gameType",0);
				 // Each promotional pair is drawn in white at a 32-unit text size on the fan-text
				 // rows; the two pairs differ only in their text and the second line's x offset.
				 if (gameType == SCXZMJ) {
					 
				 String xzStr1 = "刮个风，下点儿雨。正宗的四川麻将。";
				 String xzStr2 = "快来和我一起 血 战 到 底！";
				 paint.setColor(Color.rgb(255, 255, 255));
				 paint.setTextSize(width * 32 / WIDTH * sx);
				 canvas.drawText(xzStr1, fanX*sx+ width * 150 / WIDTH
				 * sx,( y + height*125/HEIGHT)*sy, paint);
				 canvas.drawText(
				 xzStr2,
				 fanX*sx+ width * 300 / WIDTH
				 * sx,( y + height*180/HEIGHT)*sy, paint);
				 } else if (gameType == SCXLMJ) {
					 
				 String xzStr1 = "查花猪，查大叫。一清二楚，绝不含糊。";
				 String xzStr2 = "搓麻将真心能搓到 血 流 成 河！";
				 paint.setColor(Color.rgb(255, 255, 255));
				 paint.setTextSize(width * 32 / WIDTH * sx);
				 canvas.drawText(xzStr1, fanX*sx+ width * 150 / WIDTH
				 * sx,( y + height*125/HEIGHT)*sy, paint);
				 canvas.drawText(
				 xzStr2,
				 fanX*sx+ width * 280 / WIDTH
				 * sx,( y + height*180/HEIGHT)*sy, paint);
				 }
				
			
				break;
			case 2:
				Drawable typeTitleDraw2 = context.getResources()
						.getDrawable(R.drawable.share_title_exchange);

				// Layout 2 places the title strip 60 units from the right edge near the top, with
				// its light overlay 60 units further right.
				drawDrawable(canvas, paint, titleDraw, matrix, (width
						- titleDraw.getIntrinsicWidth() - width*60/WIDTH)*sx, height*50/HEIGHT*sy);
				drawDrawable(canvas, paint, titleLightDraw, matrix, (width
						- titleDraw.getIntrinsicWidth())*sx, height*50/HEIGHT*sy);
				drawDrawable(canvas, paint, typeTitleDraw2, matrix, width*145/WIDTH*sx,
						(height - typeTitleDraw2.getIntrinsicHeight() - height*10/HEIGHT)
								*sy);

				Drawable exchangeDraw = context.getResources().getDrawable(
						R.drawable.share_exchange);
				drawDrawable(canvas, paint, exchangeDraw, matrix, width*520/WIDTH*sx,
						height *230/HEIGHT*sy);

				break;
			case 3:// 绘制带账单得记录
				// 绘制牌局时间
				paint.setTextSize(width*32/WIDTH*sx);
				fontHeight = paint.getTextSize();
				x = width*480/WIDTH;
				y = height*(250 - fontHeight / 2)/HEIGHT;
				fanX = x + width*20/WIDTH;
				headX = x + width*30/WIDTH;

				paint.setColor(Color.rgb(255, 255, 255));
				canvas.drawText(obj.optString("time", ""), headX*sx, height
						*(90 + fontHeight)/HEIGHT*sy, paint);

				// 绘制牌局标志
				Drawable billTitleDraw = context.getResources().getDrawable(
						R.drawable.share_bill_title);
				drawDrawable(canvas, paint, billTitleDraw, matrix, (headX
						+ width*200/WIDTH)*sx, height*20/HEIGHT*sy);

				// 绘制间隔线
				Drawable lineDraw = context.getResources().getDrawable(
						R.drawable.share_bill_line);
				drawDrawable(canvas, paint, lineDraw, matrix, (headX - width*50/WIDTH)
						*sx, height*(90 + 2 * fontHeight)/HEIGHT*sy);

				// 绘制默认条形标题
				drawDrawable(canvas, paint, titleDraw, matrix, width*60/WIDTH*sx,
						(height - titleDraw.getIntrinsicHeight() - height*80/HEIGHT)
								*sy);
				drawDrawable(canvas, paint, titleLightDraw, matrix,
						width*70/WIDTH*sx,
						(height - titleDraw.getIntrinsicHeight() - height*80/HEIGHT)
								*sy);

				typeTitleDraw = context.getResources().getDrawable(
						R.drawable.share_bill_tip);

				drawDrawable(canvas, paint, typeTitleDraw, matrix, width*550/WIDTH*sx,
						(height - typeTitleDraw.getIntrinsicHeight() - height*20/HEIGHT)
								*sy);

				Drawable tagDraw = context.getResources().getDrawable(
						R.drawable.tem_tag);
				drawDrawable(canvas, paint, tagDraw, matrix, (width
						- tagDraw.getIntrinsicWidth() - width*40/WIDTH)*sx, height*60/HEIGHT*sy);

				// 绘制玩法、总对局、总流水
				paint.setTextSize(width*36/WIDTH*sx);
				paint.setColor(Color.rgb(255, 255, 0));
				fontHeight = paint.getTextSize();

				// Labels sit at 160, 220 and 280 units, each shifted down by the scaled text size;
				// a missing gameName or round falls back to the default given.
				canvas.drawText(
						"玩法：" + obj.optString("gameName", "国标麻将"), headX*sx,
						height*(160 + fontHeight)/HEIGHT*sy, paint);
				canvas.drawText("总对局：" + obj.optString("round", "10"), headX*sx,
						height*(220 + fontHeight)/HEIGHT*sy, paint);
				canvas.drawText("总流水：", headX*sx, height*(280 + fontHeight)/HEIGHT*sy, paint);

				// 绘制昵称
				 float billX = (headX + width*160/WIDTH)*sx;
				 float scoreX = (headX + width*350/WIDTH)*sx;
				 float posY = height*(280 + fontHeight)/HEIGHT*sy;
				 Drawable billWinIcon = context.getResources().getDrawable(R.drawable.bill_win);
				 float moneyPosY = height*(280 - (billWinIcon.getIntrinsicHeight()/2*sy - fontHeight / 2))/HEIGHT*sy;

				JSONArray billArray = obj.optJSONArray("bill");
				paint.setColor(Color.rgb(255, 255, 255));
				if (null != billArray && billArray.length() > 0) {
					// Only the first three scores are kept. The rank badge is drawn when the first
					// two kept scores differ; with a single entry scores[1] stays 0, so one entry
					// scoring 50 gets the badge and one scoring 0 does not.
					int[] scores = { 0, 0, 0 };
					 float rankX = 0;
					 float rankY = 0;
					
					Drawable rankDraw = getResources().getDrawable(R.drawable.share_bill_rank);
					for (int i = 0; i < billArray.length(); i++) {
						JSONObject bill = billArray.getJSONObject(i);
						String nick = bill.optString("nick", "麻友");
						int score = bill.optInt("battleScore", 0);
						canvas.drawText(nick, billX, posY, paint);
						drawEarnScore(canvas, paint, matrix, score, scoreX,
								moneyPosY);
						
						//记录最高得分处得位置
						if(i == 0){
							rankX = (width - rankDraw.getIntrinsicWidth() - width*40/WIDTH)*sx;
							rankY = moneyPosY - (rankDraw.getIntrinsicHeight()*sy - billWinIcon.getIntrinsicHeight()*sy)*height/HEIGHT*sy;
						}
						
						if (i < scores.length) {
							scores[i] = score;
						}

						// Text and score images move down together, 55 units per row.
						posY += height*55/HEIGHT*sy;
						moneyPosY += height*55/HEIGHT*sy;
					}
					
					//绘制最高得分标识
					if (scores[0] != scores[1]) {
						 drawDrawable(canvas, paint, rankDraw, matrix, rankX, rankY);
					}
				}

				break;

			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制番型信息
	 */
	private void drawFanTexts(Canvas canvas, Paint paint, Matrix matrix,
			JSONArray array, float x, float y, int columns) {

		try {
			// For each entry, the name is drawn in yellow and the value 140 units to its right in
			// white.
			paint.setTextSize(width*32/WIDTH*sx);

			float posX = x, posY = y;
			int column;

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);

				// draw texts
				paint.setColor(Color.rgb(255, 255, 0));
				canvas.drawText(obj.optString("name", ""), posX, posY,
						paint);

				// 计算偏移位置，放置次数
				paint.setColor(Color.rgb(255, 255, 255));
				canvas.drawText(obj.optString("value", ""), posX + width*140/WIDTH*sx, posY,
						paint);

				// 判断是否换行,开始列数为1开始
				column = (i + 1) % columns;
				if (column == 0) {// 换行
					posX = x;
					posY += height*50/HEIGHT*sy;
				} else {
					posX += (columns == 3 ? 240 : 350)*width/WIDTH*sx;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 绘制赢钱数，数字由图片拼成
	 */
	private void drawEarnMoney(Canvas canvas, Paint paint, Matrix matrix,
			int earnMoney, float x, float y) {
		// The sign is dropped, so a loss is drawn with the same win_result_icon and win_ digit
		// images as a win.
		int abs = Math.abs(earnMoney);

		// 绘制 赢或者输得字样
		Drawable icon = context.getResources().getDrawable(
				R.drawable.win_result_icon);
		drawDrawable(canvas, paint, icon, matrix, x, y);
		x += icon.getIntrinsicWidth()*sx;

		String money = Integer.toString(abs > Integer.MAX_VALUE ? Integer.MAX_VALUE
				: abs);
		String resName = null;
		String packageName = context.getApplicationContext().getPackageName();
		int index;
		int resId;
		// Each decimal digit picks a drawable from win_0 to win_9; for example, 305 draws win_3,
		// win_0 and win_5, advancing x by each image's scaled width.
		for (int i = 0; i < money.length(); i++) {
			index = Integer.parseInt("" + money.charAt(i));

			resName = String.format("win_%d", index);
			resId = context.getResources().getIdentifier(resName,
					"drawable", packageName);
			Drawable draw = context.getResources().getDrawable(resId);
			drawDrawable(canvas, paint, draw, matrix, x, y);
			x += draw.getIntrinsicWidth()*sx;
		}

		// The win_jin_icon image follows after a 10-unit gap.
		x += width*10/WIDTH*sx;

		// 绘制"金"字图标
		drawDrawable(
				canvas,
				paint,
				context.getResources().getDrawable(R.drawable.win_jin_icon),
				matrix, x, y);
	}
	/**
	 * 绘制牌局账单中的得分，使用图片拼接赢或者输得字样以及分数
	 * @param earnScore 分数
	 * @param x 位置
	 * @param y 位置
	 */
	private void drawEarnScore(Canvas canvas, Paint paint, Matrix matrix,
			int earnScore, float x, float y) {
		// Zero counts as a win, so it is drawn with bill_win and the bill_win_ digits.
		boolean isWin = earnScore >= 0;
		int abs = Math.abs(earnScore);
		int resultIcon = isWin ? R.drawable.bill_win : R.drawable.bill_lose;

		// 绘制 赢或者输得字样
		Drawable icon = context.getResources().getDrawable(resultIcon);
		drawDrawable(canvas, paint, icon, matrix, x, y);
		x += icon.getIntrinsicWidth()*sx;

		String moneyStr = Integer.toString(abs > Integer.MAX_VALUE ? Integer.MAX_VALUE
				: abs);
		String resName = null;
		String packageName = context.getApplicationContext().getPackageName();
		int index;
		int resId;
		for (int i = 0; i < moneyStr.length(); i++) {
			index = Integer.parseInt("" + moneyStr.charAt(i));

			resName = String.format(isWin ? "bill_win_%d" : "bill_lose_%d",
					index);
			resId = context.getResources().getIdentifier(resName,
					"drawable", packageName);
			Drawable draw = context.getResources().getDrawable(resId);
			// Digits sit 10 units lower than the result icon.
			drawDrawable(canvas, paint, draw, matrix, x, y + height*10/HEIGHT*sy);
			x += draw.getIntrinsicWidth()*sx;
		}
	}
	
	/**
	 * 传入bitmap解析到canvas中进行绘制
	 */
	public void drawDrawable(Canvas canvas, Paint paint, Drawable drawable,
			Matrix matrix, float x, float y) {
		// Builds a new scaled copy of the drawable's bitmap on each call, and x and y must already
		// be in view pixels. The drawable must be a BitmapDrawable, or the cast throws
		// ClassCastException.
		Bitmap scaledBmp = Bitmap.createBitmap(
				((BitmapDrawable) drawable).getBitmap(), 0, 0,
				drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				matrix, true);
		canvas.drawBitmap(scaledBmp, x, y, paint);
	}
	/**
	 * 绘制一张牌，非 0x00 的牌先绘制牌背景
	 */
	public void drawOneCard(Canvas canvas, Paint paint, Drawable bgDraw,
			int resId, Matrix matrix, float x, float y) {
		String packageName = context.getApplicationInfo().packageName;
		// The 0x00 card image is drawn without the tile background; every other card gets the
		// background first, with its face 5 units to the right.
		int resId_0 = context.getResources().getIdentifier(
				"my_hand_1_0x00", "drawable", packageName);
		if (resId != resId_0) {
			drawDrawable(canvas, paint, bgDraw, matrix, x, y);
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		drawDrawable(canvas, paint, drawable, matrix, x+width*5/WIDTH*sx, y);

	}
	
	/**
	 * 获取圆形图片方法
	 * @param bitmap
	 * @return
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) { 
        // The circle is centred with a radius of half the width, so for a non-square input the
        // width sets the shape. SRC_IN then keeps the bitmap only where the circle was painted,
        // leaving the rest of the ARGB_8888 output transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), 
                bitmap.getHeight(), Bitmap.Config.ARGB_8888); 
        Canvas canvas = new Canvas(output); 
 
        final int color = 0xff424242; 
        final Paint paint = new Paint(); 
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); 
 
        paint.setAntiAlias(true); 
        paint.setFilterBitmap(true); 
        paint.setDither(true); 
        canvas.drawARGB(0, 0, 0, 0); 
        paint.setColor(color); 
        canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
        canvas.drawBitmap(bitmap, rect, rect, paint); 
 
        return output; 
}

	 /** 
	    * 绘制默认头像及头像框；headUrl 不为空时异步下载图片并重绘头像
	    * @param headUrl 
	    *            图片地址 
	    */  
	   private void drawNetImage(final Canvas canvas, final Paint paint, final String headUrl, float x, float y) {  
		   Drawable maleDraw = context.getResources().getDrawable(R.drawable.share_male);
		   Matrix matrix = new Matrix();
		   matrix.postScale(sx, sy);// 长和宽放大缩小的比例 
		   Bitmap bitmap = ((BitmapDrawable)maleDraw).getBitmap();   
		   
		   // The default avatar is scaled here directly rather than through drawDrawable, then
		   // cropped to a circle.
		   bitmap= Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*sx), (int)(bitmap.getHeight()*sy), true); 
		   bitmap = getCircleBitmap(bitmap);
		   canvas.drawBitmap(bitmap, x, y, paint);
		  
		   Drawable headKuang = context.getResources().getDrawable(R.drawable.head_kuang);
			// The frame is placed 6 scaled units up and to the left of the avatar so that it
			// surrounds it.
			drawDrawable(canvas, paint, headKuang, matrix, x-6*sx, y-6*sx);
		   
		   // An empty headUrl returns here and keeps the default avatar; a non-empty one is
		   // downloaded below and drawn over it.
		   if(TextUtils.isEmpty(headUrl)){
			   return;
		   }
	         // Downloads the image off the UI thread. On an IOException or NullPointerException
	         // the trace is printed and null is returned, so onPostExecute draws nothing.
	         AsyncTask task = new AsyncTask() {  
	               Bitmap bitmap = null;  
	               @Override  
	               protected Object doInBackground(Object... params) {  
	                   try {  
	                        URL myFileUrl = new URL(headUrl);  
	                        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();  
	                        conn.setDoInput(true);  
	                        conn.connect();  
	                        InputStream is = conn.getInputStream();  
	                        bitmap = BitmapFactory.decodeStream(is);  
	                        is.close();  
	                  } catch (IOException e) {  
	                	  System.out.println("IOException e");
	                       e.printStackTrace();  
	                  }catch (NullPointerException e) {
	                	  e.printStackTrace();
	                	  System.out.println("NullPointerException e");
					}
	                return bitmap;  
	               }  
	                 
	               @Override  
	               protected void onPostExecute(Object result) {  
	                    System.out.println("onPostExecute !!!!!!!!!!!!!!!!");  
	                    Bitmap bmp = (Bitmap)result;  
	                    // Runs on the UI thread and paints onto the canvas object captured from
	                    // the call. It scales the download by sx and sy, crops it to a circle and
	                    // redraws the frame at the default avatar's position.
	                    if(bmp != null && !bmp.isRecycled() && canvas != null && paint != null){  
	                      bmp= Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth()*sx), (int)(bmp.getHeight()*sy), true); 
	                      bmp = getCircleBitmap(bmp);  
	                   canvas.drawBitmap(bmp, x, y, paint);
	                   
	                   Drawable headKuang = context.getResources().getDrawable(R.drawable.head_kuang);
	        			drawDrawable(canvas, paint, headKuang, matrix, x-6*sx, y-6*sx);
	                    }  
	               }  
	         };  
	         // execute returns at once, so drawShareBitmap finishes before the download completes.
	         task.execute();   
	   }  
}
