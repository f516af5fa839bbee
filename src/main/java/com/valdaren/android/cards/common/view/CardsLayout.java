/*
 * Places card views by delegating to card-set layouts, each anchored at a Position relative to
 * this view and shifted by a fixed offset. When the bounds change, onLayout reapplies every
 * anchor, asks each set to place its cards, and snaps cards into place with a zero-length
 * animation unless one is already running. animate lets the sets compute new targets, then runs
 * all card views together through one AnimatableGroup and clears the animating flag before the
 * caller's callback. Children must be CardViews, as addView and removeView cast them.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.c.EmptyRunnable;
import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimatableGroup;

import java.util.ArrayList;
import java.util.List;

public class CardsLayout extends ViewGroup implements Animatable {
    /**
     * Callback for the immediate snap in onLayout, which has nobody to notify.
     */
    private static final Runnable DO_NOTHING = new EmptyRunnable();
    private static final Paint paint;

    /**
     * Anchors for a card set, given this view's bounds in parent coordinates. Each anchor converts
     * those bounds to local coordinates, where (0,0) is this view's top-left. OUT_ anchors place
     * the set just outside an edge, and IN_ anchors place it inside.
     */
    public enum Position {
        OUT_TOP_LEFT {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                // Ignores the bounds: the set sits at x 0 with its bottom on the top edge.
                cardSetLayout.layout(0,
                        -cardSetLayout.getIntrinsicHeight(),
                        cardSetLayout.getIntrinsicWidth(),
                        0);
            }
        },
        OUT_TOP_CENTER {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                // Local horizontal centre: for left 100 and right 500, 600/2 - 100 = 200, which is
                // half the width.
                int xCenter = (left + right) / 2 - left;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xCenter - width / 2,
                        -height,
                        xCenter + width / 2,
                        0);
            }
        },
        OUT_TOP_RIGHT {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xRight = right - left;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xRight - width,
                        -height,
                        xRight,
                        0);
            }
        },

        OUT_LEFT_BOTTOM {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                // Three quarters down the height: in an 800 px tall view the set is centred at y
                // 600, just left of the left edge.
                int yCenter = (3 * (bottom - top)) / 4;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(-width,
                        yCenter - height / 2,
                        0,
                        yCenter + height / 2);

            }
        },
        OUT_LEFT_MIDDLE {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int yCenter = (top + bottom) / 2 - top;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(-width,
                        yCenter - height / 2,
                        0,
                        yCenter + height / 2);

            }
        },
        OUT_LEFT_TOP {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                // One quarter down the height: in an 800 px tall view the centre is at y 200.
                int yCenter = (bottom - top) / 4;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(-width,
                        yCenter - height / 2,
                        0,
                        yCenter + height / 2);

            }
        },
        OUT_RIGHT_TOP {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                // The set starts at x equal to this view's width, so it lies entirely past the
                // right edge.
                int xRight = right - left;
                int yCenter = (bottom - top) / 4;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xRight,
                        yCenter - height / 2,
                        xRight + width,
                        yCenter + height / 2);

            }
        },
        OUT_RIGHT_MIDDLE {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xRight = right - left;
                int yCenter = (top + bottom) / 2 - top;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xRight,
                        yCenter - height / 2,
                        xRight + width,
                        yCenter + height / 2);

            }
        },
        OUT_RIGHT_BOTTOM {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xRight = right - left;
                int yCenter = (3 * (bottom - top)) / 4;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xRight,
                        yCenter - height / 2,
                        xRight + width,
                        yCenter + height / 2);
            }
        },
        OUT_BOTTOM_CENTER {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xCenter = (left + right) / 2 - left;
                int yBottom = bottom - top;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xCenter - width / 2,
                        yBottom,
                        xCenter + width / 2,
                        yBottom + height);
            }
        },

        /**
         * Spans the full width and sits against the bottom, inside the view, without using the
         * set's intrinsic width.
         */
        IN_BOTTOM_EXTENDED {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xRight = right - left;
                int yBottom = bottom - top;
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(0,
                        yBottom - height,
                        xRight,
                        yBottom);
            }
        },
        IN_CENTER_MIDDLE {
            @Override
            public void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom) {
                int xCenter = (left + right) / 2 - left;
                int yCenter = (top + bottom) / 2 - top;
                int width = cardSetLayout.getIntrinsicWidth();
                int height = cardSetLayout.getIntrinsicHeight();

                cardSetLayout.layout(xCenter - width / 2,
                        yCenter - height / 2,
                        xCenter + width / 2,
                        yCenter + height / 2);
            }
        };

        public abstract void layout(AbstractCardSetLayout cardSetLayout, int left, int top, int right, int bottom);

    }

    private boolean animating = false;

    public int cardWidth;
    public int cardHeight;

    private final AnimatableGroup animableSet = new AnimatableGroup("cards");

    /**
     * Card sets in the order they were added; onLayout and layoutCards both follow this order.
     */
    private final List<InnerCardSetLayout> innerCardSetLayouts = new ArrayList<InnerCardSetLayout>(4);

    /**
     * Pairs a card set with its anchor and a fixed pixel offset that is applied after anchoring.
     */
    private static class InnerCardSetLayout {
        public final AbstractCardSetLayout cardSetLayout;
        public final Position position;
        public final int dx;
        public final int dy;

        public InnerCardSetLayout(Position position, int dx, int dy, AbstractCardSetLayout cardSetLayout) {
            this.position = position;
            this.dx = dx;
            this.dy = dy;
            this.cardSetLayout = cardSetLayout;
        }

        public void layout(int left, int top, int right, int bottom) {
            position.layout(cardSetLayout, left, top, right, bottom);
            // The offset is added after the anchor: OUT_LEFT_MIDDLE with dx 20 spans -width+20 to
            // 20, so 20 px of the set show.
            cardSetLayout.translate(dx, dy);
        }
    }

    public CardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The set is anchored only in onLayout when the bounds change; animate does not anchor it.
     */
    public void addCardSetLayout(Position position, int dx, int dy, AbstractCardSetLayout cardSetLayout) {
        innerCardSetLayouts.add(new InnerCardSetLayout(position, dx, dy, cardSetLayout));
    }

    public void addCardView(CardView cardView) {
        addView(cardView);
        // Measures the card within cardWidth by cardHeight, so both fields must be set before
        // cards are added. The card gets a layout box at the origin, and its place on screen comes
        // from a later animation.
        cardView.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.AT_MOST));
        cardView.layout(0, 0, cardView.getMeasuredWidth(), cardView.getMeasuredHeight());
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);

        // Every child joins the animation group; a child that is not a CardView throws
        // ClassCastException here.
        animableSet.add((CardView) child);
    }

    @Override
    public void removeView(View view) {
        animableSet.remove((CardView) view);
        super.removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a change of bounds re-anchors the sets; a relayout with the same bounds leaves the
        // cards alone.
        if (changed) {
            for (InnerCardSetLayout innerLayout : innerCardSetLayouts) {
                innerLayout.layout(left, top, right, bottom);
            }

            layoutCards();

            // While an animation runs, no second one is started here.
            if (!animating) {
                animate(0, null, DO_NOTHING);
            }
        }
    }

    /** {@inheritDoc} */

    @Override
    public void animate(long duration, Interpolator inter, final Runnable callback) {
        // The flag is set before the targets are computed, so an onLayout during the run does not
        // start another animation.
        animating = true;
        layoutCards();

        // The flag is cleared before the caller's callback runs, so that callback may start the
        // next animation.
        animableSet.animate(duration, inter, new Runnable() {
            @Override
            public void run() {
                CardsLayout.this.animating = false;
                callback.run();
            }
        });
    }

    /**
     * Each set computes its cards' targets within the bounds it holds at that moment.
     */
    private void layoutCards() {
        for (InnerCardSetLayout innerLayout : innerCardSetLayouts) {
            innerLayout.cardSetLayout.layoutCards();
        }
    }

    static {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);

    }
}
