/*
 * Runs an intro slide that loops fade animations over two text views and an image view, and
 * reports its background color to the slide pager through ISlideBackgroundColorHolder.
 * onCreateView inflates the layout, binds the views, starts one-time entrance animations and posts
 * a Runnable that reposts itself every second. Each tick advances a text counter and an image
 * counter, and their values choose which animation plays. onDestroyView clears the handler so the
 * ticks stop with the view.
 */
package com.taltanex.water.calculator;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;

public class ZeroFragment extends Fragment implements ISlideBackgroundColorHolder {

    /**
     * Tick counter for the text sequence. Because it is static, its position carries over to any
     * later instance of this fragment instead of restarting at 1.
     */
    private static int counter = 1;
    private Handler handler;
    private Runnable refresh;
    private RelativeLayout layoutContainer;
    /**
     * These static references are overwritten by each onCreateView, so they point at the most
     * recently inflated layout.
     */
    public static TextView textView113, textView114;
    public static ImageView imageView111;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view =inflater.inflate(R.layout.zero_frag, container, false);
        layoutContainer = (RelativeLayout) view.findViewById(R.id.linearLayout1);
        textView113 = (TextView) view.findViewById(R.id.textView113);
        textView114 = (TextView) view.findViewById(R.id.textView114);
        imageView111 = (ImageView) view.findViewById(R.id.imageView111);

        // Runs with imageCounter at 1, so the first image fades in at once and the first handler
        // tick then sees 2.
        animateImageView(view);

        YoYo.with(Techniques.FadeIn)
                .duration(4000).repeat(1)
                .playOn(view.findViewById(R.id.tv111));

        YoYo.with(Techniques.FlipInX)
                .duration(3000).repeat(1)
                .playOn(view.findViewById(R.id.tv112));

        handler = new Handler();
        refresh = new Runnable() {
            public void run() {
                // Any exception from an animation is swallowed, so the repost below still happens
                // and the loop keeps running.
                try {
                    animateWelcomeText(view);
                    animateImageView(view);
                }catch (Exception e) {
                }
                handler.postDelayed(this,1000);
            }
        };
        handler.postDelayed(refresh, 1000);

        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh,1000);
        // With a null token this drops every pending callback and message on the handler, so no
        // tick runs against the destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Seven-tick text cycle at one tick per second. Tick 1 fades in the first line and tick 3
     * fades it out. Tick 4 shows the second line and fades it in, and tick 6 fades it out. Tick 7
     * hides it and resets the counter to 0, so the increment below makes the next tick 1 again.
     */
    void animateWelcomeText(View view) {
        if (counter == 1) {
            YoYo.with(Techniques.FadeIn)
                    .duration(1000).repeat(1)
                    .playOn(view.findViewById(R.id.textView113));;
        }

        if (counter == 3) {
            YoYo.with(Techniques.FadeOut)
                    .duration(1000).repeat(1)
                    .playOn(view.findViewById(R.id.textView113));;
        }

        if (counter == 4) {
            textView114.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn)
                    .duration(1000).repeat(1)
                    .playOn(view.findViewById(R.id.textView114));

        }

        if (counter == 6) {
            YoYo.with(Techniques.FadeOut)
                    .duration(1000).repeat(1)
                    .playOn(view.findViewById(R.id.textView114));;
        }

        if (counter == 7) {
            counter = 0;
            textView114.setVisibility(View.INVISIBLE);
        }

        counter++;
    }

    private int imageCounter = 1;
    /**
     * Twenty-one-tick image cycle. Five images fade in at ticks 1, 5, 9, 13 and 17, and each fades
     * out three ticks later. Tick 21 only resets the counter, so after 20 come 21 and then 1,
     * which brings back the first image.
     */
    void animateImageView(View view) {
        if (imageCounter == 1) {
            fadeInImage(view, R.drawable.benifits_of_water1);
        } else if (imageCounter == 4) {
            fadeOutImage(view);
        } else if (imageCounter == 5) {
            fadeInImage(view, R.drawable.benifits_of_water3);
        } else if (imageCounter == 8) {
            fadeOutImage(view);
        } else if (imageCounter == 9) {
            fadeInImage(view, R.drawable.benifits_of_water2);
        } else if (imageCounter == 12) {
            fadeOutImage(view);
        } else if (imageCounter == 13) {
            fadeInImage(view, R.drawable.benifits_of_app1);
        } else if (imageCounter == 16) {
            fadeOutImage(view);
        } else if (imageCounter == 17) {
            fadeInImage(view, R.drawable.benifits_of_app2);
        } else if (imageCounter == 20) {
            fadeOutImage(view);
        }

        if (imageCounter == 21) {
            imageCounter = 0;
        }

        imageCounter++;
    }

    void fadeInImage(View view, int id) {
        // The drawable is swapped before the fade-in starts, so the new image is the one that
        // appears.
        imageView111.setImageResource(id);
        YoYo.with(Techniques.FadeIn)
                .duration(1000).repeat(1)
                .playOn(view.findViewById(R.id.imageView111));;
    }

    void fadeOutImage(View view) {
        YoYo.with(Techniques.FadeOut)
                .duration(1000).repeat(1)
                .playOn(view.findViewById(R.id.imageView111));;
    }

    @Override
    public int getDefaultBackgroundColor() {
        // Return the default background color of the slide.
        return Color.parseColor("#3498db");
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Set the background color of the view within your slide to which the transition should be applied.
        if (layoutContainer != null) {
            layoutContainer.setBackgroundColor(backgroundColor);
        }
    }
}
