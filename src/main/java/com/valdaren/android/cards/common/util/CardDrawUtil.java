/*
 * Renders two rows of fanned card images into one transparent bitmap, with the first row above the
 * second. drawWideCardSet sizes the bitmap from the card size, the spacing and the tangents of the
 * fan angles, shifts the canvas past the margins and centres each row. drawRange steps along a
 * row, and drawCard scales, rotates and draws each image. Canvas save/restore pairs keep each
 * row's offsets from carrying into the next row.
 */
package com.valdaren.android.cards.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.CardImageResourceEvaluator;

public class CardDrawUtil {

    private CardDrawUtil() {
    }

    public static Bitmap drawWideCardSet(Resources res, CardImageResourceEvaluator imageResourceEvaluator, Card[] cardSet1, Card[] cardSet2, int cardWidth, int cardHeight, int spaceX, int arrowDistance, float angle1, float angle2) {
        float angleRad1 = (float) (angle2 / 180f * Math.PI);
        float angleRad2 = (float) -(angle1 / 180f * Math.PI);

        float lim1 = (float) Math.tan(angleRad1);
        float lim2 = (float) Math.tan(angleRad2);
        // The margins come from the two tilts; for example angle1 -10, angle2 10 and a 100x150
        // card give r1 125, r2 18, l1 27 and l2 18.
        int r1 = (int) Math.ceil(cardHeight * lim1 + cardWidth * (float) Math.cos(angleRad1));
        int r2 = (int) Math.ceil(cardWidth * lim1);
        int l1 = (int) Math.ceil(cardHeight * lim2);
        int l2 = (int) Math.ceil(cardWidth * lim2);

        int card1Count = cardSet1.length;
        int card2Count = cardSet2.length;

        // Five cards at spaceX 30 with those margins give 4*30+27+125 = 272.
        int width1 = (card1Count - 1) * spaceX + l1 + r1;
        int width2 = (card2Count - 1) * spaceX + l1 + r1;
        int width = Math.max(width1, width2);
        int height = cardHeight + r2 + arrowDistance + l2;

        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.TRANSPARENT);

        c.translate(l1, l2);
        c.save();
        c.translate((width - width1) / 2, 0);
        drawRange(res, imageResourceEvaluator, c, p, cardSet1, cardWidth, cardHeight, spaceX, angle1, angle2);
        c.restore();

        // The second row sits arrowDistance below the first row's origin; the restore above has
        // already undone the first row's centring offset.
        c.translate(0, arrowDistance);

        c.save();
        c.translate((width - width2) / 2, 0);
        drawRange(res, imageResourceEvaluator, c, p, cardSet2, cardWidth, cardHeight, spaceX, angle1, angle2);
        c.restore();

        return bitmap;

    }

    private static void drawRange(Resources res, CardImageResourceEvaluator imageResourceEvaluator, Canvas c, Paint p, Card[] cards, int cardWidth, int cardHeight, int spaceX, float angle1, float angle2) {
        c.save();
        int cardCount = cards.length;
        // With one card the divisor is zero, but step is only added after that card is drawn, so
        // the card still uses angle1; five cards from -10 to 10 get -10, -5, 0, 5 and 10.
        float step = (angle2 - angle1) / (cardCount - 1);
        float angle = angle1;
        for (Card card : cards) {
            drawCard(res, imageResourceEvaluator, c, p, card, cardWidth, cardHeight, angle);
            c.translate(spaceX, 0);
            angle += step;
        }
        c.restore();
    }

    private static void drawCard(Resources res, CardImageResourceEvaluator imageResourceEvaluator, Canvas c, Paint p, Card card, int cardWidth, int cardHeight, float angle) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, imageResourceEvaluator.eval(card));

        Matrix matrix = new Matrix();
        matrix.postRotate(angle, 0, cardHeight);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // preScale is applied before the rotation, so any decoded size is first mapped to
        // cardWidth by cardHeight and the pivot at (0, cardHeight) is the card's bottom-left
        // corner.
        matrix.preScale((float) cardWidth / width, (float) cardHeight / height);
        c.drawBitmap(bitmap, matrix, p);

        bitmap.recycle();
    }

}
