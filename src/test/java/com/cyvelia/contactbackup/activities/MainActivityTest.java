package com.cyvelia.contactbackup.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvelia.contactbackup.R;
import com.cyvelia.contactbackup.notification.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheThreeCardsAndStartsTheService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Excel", ((TextView) activity.findViewById(R.id.tvExcel)).getText().toString());
        assertEquals("Other", ((TextView) activity.findViewById(R.id.tvOther)).getText().toString());
        assertEquals("Saved files", ((TextView) activity.findViewById(R.id.tvSave)).getText().toString());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivEnd).getVisibility());
    }
}
