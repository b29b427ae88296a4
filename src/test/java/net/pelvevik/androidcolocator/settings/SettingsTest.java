/*
 * Checks two settings helpers under Robolectric. EditTextStyler.applyTheme is tried on a fresh
 * EditText and on null. PreferenceKeys is checked for keys that carry the current project id and
 * for lookups that map type names to ids and ids to names.
 */
package net.pelvevik.androidcolocator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.greencopper.android.goevent.modules.multiproject.MultiProjectManager;
import com.greencopper.musicmidtown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void applyThemeOutlinesAndColoursTheFieldAndIgnoresNull() {
        Context app = RuntimeEnvironment.getApplication();
        EditText field = new EditText(app);
        // Theming gives the field a GradientDrawable background and sets text and hint colours
        // from the app's colour resources.
        EditTextStyler.applyTheme(field);
        assertTrue(field.getBackground() instanceof GradientDrawable);
        assertEquals(app.getColor(R.color.holo_theme), field.getCurrentTextColor());
        assertEquals(app.getColor(R.color.text_hint), field.getCurrentHintTextColor());
        // Passes only if a null field is ignored without an exception.
        EditTextStyler.applyTheme(null);
    }

    @Test
    public void keysAndTypeNames() {
        // Only the rating key's project-id suffix is checked, while the state key is compared in
        // full.
        assertTrue(PreferenceKeys.getRatingKey().endsWith("_" + MultiProjectManager.getCurrentProjectId()));
        assertEquals("state_" + MultiProjectManager.getCurrentProjectId(), PreferenceKeys.getAppStateKey());
        assertEquals(4, PreferenceKeys.getTypeIdForName("venue"));
        assertEquals(8, PreferenceKeys.getTypeIdForName("greencopperAd"));
        // Unknown and null names both give 0 instead of throwing.
        assertEquals(0, PreferenceKeys.getTypeIdForName("missing"));
        assertEquals(0, PreferenceKeys.getTypeIdForName(null));
        assertEquals("venue", PreferenceKeys.getSingularName(6));
        assertEquals("ads", PreferenceKeys.getPluralName(8));
        // Id 5 has neither name, so both lookups return null.
        assertNull(PreferenceKeys.getSingularName(5));
        assertNull(PreferenceKeys.getPluralName(5));
    }
}
