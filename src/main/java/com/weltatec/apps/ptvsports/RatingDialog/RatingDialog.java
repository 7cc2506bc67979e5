/*
 * Builds its own content in code: a rating bar that moves in whole stars, with a feedback box and
 * a Submit button added below only after a rating at or under the threshold. The Builder gathers
 * the threshold, the show cadence and two callbacks. The dialog reads these from the builder it
 * keeps at event time, so builder changes made after build() still take effect. Exit calls the
 * positive callback, Cancel only closes, and Submit hands the typed text to the form callback.
 */
package com.weltatec.apps.ptvsports.RatingDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/** Shows on every session-th show(); above the threshold a rating opens the store page, else asks for feedback. */
public class RatingDialog extends AlertDialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener, DialogInterface.OnClickListener {

    private final Builder builder;
    private final LinearLayout layout;
    private final EditText feedback;
    private final Button submit;
    /**
     * Counts calls to show(), not actual displays; it lives as long as this dialog object, so the
     * cadence restarts with a new instance.
     */
    private int shows;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar ratingBar = new RatingBar(builder.context);
        // Whole-star steps make ratings integers, so with a threshold of 3, ratings of 4 and 5 go
        // to the store and 1 to 3 go to the form.
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        layout.addView(ratingBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        feedback = new EditText(builder.context);
        submit = new Button(builder.context);
        submit.setText("Submit");
        submit.setOnClickListener(this);
        setTitle("Rate this app");
        setView(layout);
        setButton(BUTTON_POSITIVE, "Exit", this);
        // The cast picks the dialog-click overload of setButton; with a null listener the button
        // only closes the dialog.
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    /**
     * Also fires on setRating calls from code, since fromUser is not checked. getParent() is null
     * only before the first add, so later low ratings do not add the views again, which would
     * throw IllegalStateException.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > builder.threshold) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            dismiss();
        } else if (feedback.getParent() == null) {
            layout.addView(feedback);
            layout.addView(submit);
        }
    }

    /**
     * Requires a form listener set on the builder; without one this call throws
     * NullPointerException.
     */
    @Override
    public void onClick(View view) {
        builder.formListener.onFormSubmitted(feedback.getText().toString());
        dismiss();
    }

    /**
     * Requires onPositiveClicked on the builder; AlertDialog closes the dialog after this returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.positiveClickListener.onPositiveClick();
    }

    /**
     * The pre-increment counts the first call as 1: with session 3 the dialog appears on calls 3,
     * 6 and 9, and the default of 1 shows it every time; a session of 0 makes the modulo throw
     * ArithmeticException.
     */
    @Override
    public void show() {
        if (++shows % builder.session == 0)
            super.show();
    }

    public static class Builder {

        public interface PositiveClickListner {
            void onPositiveClick();
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        /**
         * Defaults to 0, so without threshold() any nonzero rating opens the store.
         */
        private float threshold;
        private int session = 1;
        private PositiveClickListner positiveClickListener;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder onPositiveClicked(PositiveClickListner positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
