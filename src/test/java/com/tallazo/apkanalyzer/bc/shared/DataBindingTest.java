/*
 * Checks the generated data binding classes. DataBindingUtil maps a layout id to its generated
 * Impl class. Bound values only appear after the main looper runs its pending work, and a
 * landscape layout variant gets a binding class of its own.
 */
package com.tallazo.apkanalyzer.bc.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAboutBinding;
import com.tallazo.apkanalyzer.bc.databinding.FragmentAboutBindingLandImpl;
import com.tallazo.apkanalyzer.bc.databinding.ListItemServiceDetailBinding;
import com.tallazo.apkanalyzer.bc.databinding.ListItemServiceDetailBindingImpl;
import com.tallazo.apkanalyzer.bc.model.detail.ServiceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The data binding glue: layout → its Impl through the app's mapper, values bound on the next main-loop pass. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Each call sets up a new plain Activity, so the inflater has a themed context that the
     * layouts' attributes can resolve against.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void boundListItemShowsItsItem() {
        FrameLayout parent = new FrameLayout(inflater().getContext());
        ListItemServiceDetailBinding binding =
                DataBindingUtil.inflate(inflater(), R.layout.list_item_service_detail, parent, false);
        // The generated mapper chose the Impl class for this layout, which means the app's binding
        // mapper is the one registered.
        assertTrue(binding instanceof ListItemServiceDetailBindingImpl);

        // Setting the item only schedules the rebind; idling the main looper runs it, and without
        // that the views would still be empty.
        binding.setItem(new ServiceData("com.example.SyncService", true, null));
        shadowOf(Looper.getMainLooper()).idle();

        // The exported value true is shown as "Yes" and the null permission as "n/a", with each
        // label placed before its value.
        assertEquals(Arrays.asList("com.example.SyncService", "Exported", "Yes", "Permission", "n/a"),
                Screen.texts(binding.getRoot()));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutGetsItsOwnBinding() {
        FragmentAboutBinding binding = DataBindingUtil.inflate(inflater(), R.layout.fragment_about, null, false);
        assertTrue(binding instanceof FragmentAboutBindingLandImpl);
    }
}
