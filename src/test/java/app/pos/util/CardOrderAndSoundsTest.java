/*
 * Checks two sort orders from ItemComparators and which settings let SoundPlayer play its sounds.
 * The comparator tests build Card and Goods from JSON, setting a Goods category by reflection. The
 * sound test reaches the SoundPlayer singleton's private pool and drives Robolectric's
 * ShadowSoundPool by reporting resources as loaded.
 */
package app.pos.util;

import android.content.Context;
import android.media.SoundPool;

import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.lib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import catalog.Category;
import catalog.CategoryKind;
import model.Card;
import model.Goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardOrderAndSoundsTest {

    /**
     * A null account makes a cash card with no account object; otherwise the account's id and name
     * are both the given string, so names sort as written.
     */
    private static Card card(double amount, String account) throws Exception {
        JSONObject json = new JSONObject().put("amount", amount).put("cash", account == null);
        if (account != null) json.put("account", new JSONObject().put("_id", account).put("name", account));
        return Card.fromJson(json);
    }

    /** Payments without an account (cash) first, then by account name; the larger amount first among equals. */
    @Test
    public void cardOrderPutsCashFirstThenAccountsByNameThenLargerAmounts() throws Exception {
        // The input Б 50, cash 100, А 70, cash 300, А 90 must sort to cash 300, cash 100, А 90, А
        // 70, Б 50, with amount breaking ties only within one group.
        List<Card> cards = new ArrayList<>(Arrays.asList(card(50, "Б"), card(100, null), card(70, "А"), card(300, null), card(90, "А")));
        cards.sort(ItemComparators.cardOrder);
        List<String> order = new ArrayList<>();
        // Each card is flattened to its account name or cash plus its amount, so one list equality
        // checks the whole order.
        for (Card c : cards) order.add((c.getAccount() != null ? c.getAccount().getName() : "cash") + " " + c.getAmount());
        assertEquals(Arrays.asList("cash 300.0", "cash 100.0", "А 90.0", "А 70.0", "Б 50.0"), order);
    }

    private static Goods goods(String name, long category, CategoryKind kind) throws Exception {
        // fromJson is given only a name, so the category is set afterwards through the private
        // field; the test depends on that field being named category.
        Goods goods = Goods.fromJson(new JSONObject().put("name", name));
        Field field = Goods.class.getDeclaredField("category");
        field.setAccessible(true);
        field.set(goods, new Category(category, kind, 0));
        return goods;
    }

    /** Goods of a group category come before other goods; between two groups, by name either way round. */
    @Test
    public void goodsOfGroupsComeFirstAndTwoGroupsOrderByName() throws Exception {
        Goods orange = goods("Апельсин", 1, CategoryKind.GROUP);
        Goods banana = goods("Банан", 2, CategoryKind.GROUP);
        Goods apricot = goods("Абрикос", 3, CategoryKind.GOODS);
        // Банан, a group item, sorts before Абрикос, a plain item, even though Абрикос comes first
        // by name, so the group rule outranks the name. Both directions are asserted so the
        // comparator stays antisymmetric.
        assertTrue(ItemComparators.goodsByGroupFirst.compare(banana, apricot) < 0);
        assertTrue(ItemComparators.goodsByGroupFirst.compare(apricot, banana) > 0);
        // Between two group items Апельсин precedes Банан by name.
        assertTrue(ItemComparators.goodsByGroupFirst.compare(orange, banana) < 0);
        assertTrue(ItemComparators.goodsByGroupFirst.compare(banana, orange) > 0);
    }

    /** The pool reports the sound loaded, when it was asked to load it. */
    private static void loaded(ShadowSoundPool pool, int sound) {
        try {
            // The shadow throws IllegalArgumentException for a resource never loaded, and the
            // catch swallows it, so the helper can be called whether or not the settings led
            // SoundPlayer to load the sound.
            pool.notifyResourceLoaded(sound, true);
        } catch (IllegalArgumentException notAskedFor) {
        }
    }

    @Test
    public void soundsPlayOnlyWhileTheirSettingsAllow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // soundPool is private, so reflection pulls it from the singleton, and Robolectric's
        // shadow reports what it played.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(SoundPlayer.getInstance()));

        // With all three switches off, none of the calls may play either resource, even after both
        // report loaded.
        LibApp.getPrefs().edit().putBoolean("sound_beep", false).putBoolean("sound_alarm", false)
                .putBoolean("sound_warning", false).commit();
        SoundPlayer.playBeep(context);
        SoundPlayer.playAlarm(context);
        SoundPlayer.playWarning(context);
        loaded(pool, R.raw.beep_default);
        loaded(pool, R.raw.beep_warning);
        assertFalse(pool.wasResourcePlayed(R.raw.beep_default) || pool.wasResourcePlayed(R.raw.beep_warning));

        LibApp.getPrefs().edit().putBoolean("sound_alarm", true).commit();
        // With only the alarm on, the alarm plays beep_default, while the still-disabled warning
        // leaves beep_warning unplayed.
        SoundPlayer.playAlarm(context);
        SoundPlayer.playWarning(context);
        loaded(pool, R.raw.beep_default); // a sound asked for while loading plays once loaded
        loaded(pool, R.raw.beep_warning);
        assertTrue(pool.wasResourcePlayed(R.raw.beep_default));
        assertFalse(pool.wasResourcePlayed(R.raw.beep_warning));

        LibApp.getPrefs().edit().remove("sound_warning").commit(); // on unless switched off
        SoundPlayer.playWarning(context);
        loaded(pool, R.raw.beep_warning);
        assertTrue(pool.wasResourcePlayed(R.raw.beep_warning));
    }
}
