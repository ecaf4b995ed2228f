package com.tallazo.apkanalyzer.bc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.tallazo.apkanalyzer.bc.databinding.FragmentAppListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void everyPinnedNumberNamesItsResource() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(pins);
        int count = 0;
        while (pin.find()) {
            int id = (int) Long.parseLong(pin.group(3), 16);
            assertEquals(pin.group(1) + "/" + pin.group(2), context.getResources().getResourceTypeName(id)
                    + "/" + context.getResources().getResourceEntryName(id));
            count++;
        }
        assertEquals(64, count);
    }

    @Test
    public void codeNumbersReachTheResourcesMeant() {
        Context context = RuntimeEnvironment.getApplication();
        // FragmentAppListBinding inflates 0x7f0d0060 by number; the bindings show 0x7f12023b / 0x7f120171.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme));
        FragmentAppListBinding binding = FragmentAppListBinding.inflate(inflater, null, false);
        assertNotNull(binding.recyclerView);
        assertNotNull(binding.floatingActionButton);
        assertEquals("Yes", context.getString(0x7f12023b));
        assertEquals("No", context.getString(0x7f120171));
    }
}
