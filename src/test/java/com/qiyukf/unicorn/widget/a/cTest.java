package com.qiyukf.unicorn.widget.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class cTest {
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void itemsShowWithDividersAndATapReportsItsPositionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] tapped = {-1};
        c dialog = new c(activity).a(new CharSequence[] {"拍照", "相册", "文件"}).a(new d() {
            @Override
            public void a(int position) {
                tapped[0] = position;
            }
        });
        dialog.a();
        assertTrue(dialog.b.isShowing());

        // divider, item, divider, item, divider, item; no button shows, so the first divider hides
        ViewGroup list = (ViewGroup)dialog.b.a.getChildAt(0);
        assertEquals(6, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(0).getVisibility());
        assertEquals("相册", ((TextView)list.getChildAt(3)).getText().toString());
        assertEquals(R.drawable.ysf_dialog_item_top_selector, background(list.getChildAt(1)));
        assertEquals(R.drawable.ysf_dialog_item_middle_selector, background(list.getChildAt(3)));
        assertEquals(R.drawable.ysf_dialog_item_bottom_selector, background(list.getChildAt(5)));

        // with a button showing, the first divider shows and the first item is no longer the top
        dialog.b.b.setVisibility(View.VISIBLE);
        dialog.a();
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        assertEquals(R.drawable.ysf_dialog_item_middle_selector, background(list.getChildAt(1)));

        list.getChildAt(3).performClick();
        assertEquals(1, tapped[0]);
        assertFalse(dialog.b.isShowing());
    }
}
