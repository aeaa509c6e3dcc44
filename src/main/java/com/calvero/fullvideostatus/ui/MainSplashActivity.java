/*
 * Plays the same slide-in animation on two cards one after the other, then opens
 * MainStatusActivity and closes itself. The second card starts only from the first animation's end
 * callback, and the launch waits for the second animation's end, so the screen lasts as long as
 * both animations together.
 */
package com.calvero.fullvideostatus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvero.fullvideostatus.R;

import android.support.v7.app.AppCompatActivity;

public class MainSplashActivity extends AppCompatActivity {

    private static int splashDelay = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final CardView cardV1 = findViewById(R.id.iconCardView);
        final CardView cardV2 = findViewById(R.id.websiteSkinCard);
        final Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        // A separate Animation instance for the second card, so each card has its own listener and
        // progress.
        final Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        cardV1.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second card starts only once the first one has finished its slide.
                cardV2.startAnimation(anim2);

                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Launches the main screen; finish() then removes the splash, so pressing
                        // back from MainStatusActivity does not come back here.
                        Intent mainIntent = new Intent(MainSplashActivity.this, MainStatusActivity.class);
                        startActivity(mainIntent);
                        finish();

                    }
                });

            }
        });
    }
}
