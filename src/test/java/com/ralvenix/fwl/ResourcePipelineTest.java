package com.ralvenix.fwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource apk that aapt packs is the one the app reads, with the first commit's numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void projectLayoutInflatesWithPinnedIds() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(R.layout.picker_date, null);

        // R$id.java gives firstPicker = 2131362251 and thirdPicker = 2131362866
        assertEquals(2131362251, R.id.firstPicker);
        assertTrue(view.findViewById(2131362251) instanceof NumberPicker);
        assertTrue(view.findViewById(2131362866) instanceof NumberPicker);
        assertEquals("com.ralvenix.fwl:id/thirdPicker", context.getResources().getResourceName(2131362866));
        // R$color.java gives colorPrimary = 0x7f06006d
        assertEquals(context.getResources().getColor(R.color.colorPrimary, null),
                context.getResources().getColor(0x7f06006d, null));
    }
}
