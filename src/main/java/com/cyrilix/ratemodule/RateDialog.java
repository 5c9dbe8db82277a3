/*
 * Builds a full-screen dialog on a FrameLayout in which every position and size is given in the
 * design units of RATE_BG_SIZE and scaled to the screen by the two factors the constructor
 * computes once. Images are decoded from assets by image, and each button gets a pressed and a
 * normal look through a state list. Skip only closes the dialog. Never, and rate it after opening
 * the store page for this package, clear the show flag in Settings and save it before closing.
 */
package com.cyrilix.ratemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * The rate prompt: the background and the three buttons of Consts, placed and sized from
 * RATE_BG_SIZE to the screen, with its two texts.
 */
public class RateDialog extends Dialog {
    private final Activity mActivity;
    private final FrameLayout mLayout;
    /**
     * Screen width divided by the background's design width. For example, 1920 px over a design
     * width of 960 gives 2.0, so a design x of 100 is placed at 200 px.
     */
    private final float mScaleX;
    private final float mScaleY;

    public RateDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        mActivity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The float cast keeps the division from truncating to a whole-number ratio.
        mScaleX = (float) metrics.widthPixels / Consts.RATE_BG_SIZE[0];
        mScaleY = (float) metrics.heightPixels / Consts.RATE_BG_SIZE[1];
        mLayout = new FrameLayout(activity);

        View background = new View(activity);
        background.setBackground(image(Consts.RATE_BG));
        // The background is added first so that the texts and buttons added after it are drawn
        // over it.
        mLayout.addView(background, place(Consts.RATE_BG_POSITION, Consts.RATE_BG_SIZE));
        // The last argument is a design-unit top edge: each text band spans the full background
        // width and is 80 units high.
        addText(Consts.RATE_TEXT_TITLE, 24, 150);
        addText(Consts.RATE_TEXT_MESSAGE, 16, 250);

        addButton(Consts.RATE_SKIP, Consts.RATE_SKIP_POSITION, Consts.RATE_SKIP_SIZE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(Consts.RATE_NEVER, Consts.RATE_NEVER_POSITION, Consts.RATE_NEVER_SIZE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                never();
            }
        });
        addButton(Consts.RATE_RATEIT, Consts.RATE_RATEIT_POSITION, Consts.RATE_RATEIT_SIZE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mActivity.getPackageName())));
                never();
            }
        });
        setContentView(mLayout);
    }

    /**
     * Stores that the prompt is no longer needed, then closes; saveSettings comes after the set so
     * the new value is the one written.
     */
    private void never() {
        Settings.setNeedToShowRateModule(false);
        Settings.saveSettings();
        dismiss();
    }

    /**
     * Opens the asset stream and decodes it into a bitmap drawable. An IOException becomes an
     * IllegalStateException carrying the asset name, so a missing image makes the constructor
     * fail.
     */
    private Drawable image(String asset) {
        try {
            return new BitmapDrawable(mActivity.getResources(),
                    BitmapFactory.decodeStream(mActivity.getAssets().open(asset)));
        } catch (IOException e) {
            throw new IllegalStateException(asset, e);
        }
    }

    /**
     * Scales each value by its own axis factor and rounds it to whole pixels. With mScaleX 1.5, a
     * design width of 101 gives 151.5, which rounds to 152.
     */
    private FrameLayout.LayoutParams place(int[] position, int[] size) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(size[0] * mScaleX), Math.round(size[1] * mScaleY));
        params.leftMargin = Math.round(position[0] * mScaleX);
        params.topMargin = Math.round(position[1] * mScaleY);
        return params;
    }

    private void addText(String text, int sizeSp, int top) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.addView(view, place(new int[] {0, top}, new int[] {Consts.RATE_BG_SIZE[0], 80}));
    }

    /**
     * Index 0 of images is the normal look and index 1 the pressed one.
     */
    private void addButton(String[] images, int[] position, int[] size, View.OnClickListener listener) {
        StateListDrawable states = new StateListDrawable();
        // The pressed entry must come before the empty state set, because StateListDrawable picks
        // the first entry that matches and an empty set matches every state; in the reverse order
        // the pressed image would never show.
        states.addState(new int[] {android.R.attr.state_pressed}, image(images[1]));
        states.addState(new int[0], image(images[0]));
        View button = new View(mActivity);
        button.setBackground(states);
        // A plain View takes no touches by default; being clickable lets it receive presses and
        // show its pressed state.
        button.setClickable(true);
        button.setOnClickListener(listener);
        mLayout.addView(button, place(position, size));
    }
}
