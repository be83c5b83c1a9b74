/*
 * Stand-in for the maker's module: the exit screen. "Exit" closes the app, "Stay" goes back.
 */
package com.module.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView question = new TextView(this);
        question.setText("Do you want to exit?");
        Button exit = new Button(this);
        exit.setText("Exit");
        exit.setOnClickListener(v -> finishAffinity());
        Button stay = new Button(this);
        stay.setText("Stay");
        stay.setOnClickListener(v -> finish());
        layout.addView(question);
        layout.addView(exit);
        layout.addView(stay);
        setContentView(layout);
    }
}
