/*
 * Drives the game's menus end to end under Robolectric, tapping actors at their stage positions
 * and stepping frames through Phone, then checks screen switches, stored preferences and
 * GameSettings values; the later tests pin the pricing, unlock, score-list and reward rules those
 * flows rely on. All but the codec test begin from startAtMainMenu or settingsAlone. The reset
 * runs before and after each test, so values set in one test never reach another. Navigation
 * helpers chain: startAtShop goes through toShop, and every tap is followed by enough frames that
 * the next screen is current before it is cast.
 */
package game.screen;

import support.FreshApp;
import static support.FreshApp.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melmevan.zombiesmasher.ZombieSmasherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.Assets;
import app.assets.GameSettings;
import app.assets.NumberCodec;
import billing.BillingManager;
import billing.BillingProduct;
import com.android.billingclient.api.Purchase;
import device.Phone;
import game.GameState;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The menu jobs, driven from the start through the device stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Set by startAtMainMenu; tests that only call settingsAlone never start the activity and
     * leave it null.
     */
    Phone phone;

    /**
     * GameSettings keeps the previous test's preferences in its singleton, and its reward flags are
     * static: each test starts from, and leaves, a fresh one (as a restarted app has).
     */
    @Before
    @After
    public void freshSettings() throws Exception {
        FreshApp.reset();
    }

    /**
     * Looked up on every call instead of kept in a field, because freshSettings replaces the
     * singleton mid-test and a kept reference would still point at the old instance.
     */
    static GameSettings settings() {
        return GameSettings.getInstance();
    }

    /**
     * Typed as Object so each test can check the current screen with instanceof, or compare it by
     * identity, before casting.
     */
    Object screen() {
        return ZombieSmasherActivity.game.getScreen();
    }

    /** Starts the activity and waits until the main menu's buttons have slid in. */
    MainMenuScreen startAtMainMenu() throws Exception {
        phone = Phone.start();
        // Up to 600 single frames pass while startup runs; the loop stops on the first frame
        // showing MainMenuScreen, and the cast below throws if it never appears.
        for (int i = 0; i < 600 && !(screen() instanceof MainMenuScreen); i++) {
            phone.frames(1);
        }
        // The extra 60 frames let the buttons finish sliding in, so taps land on their final
        // positions.
        phone.frames(60);
        return (MainMenuScreen) screen();
    }

    /** Taps the middle of an actor, then lets the screen's slides and switch run. */
    void tap(Actor actor, int framesAfter) throws Exception {
        // The middle is taken in the actor's own coordinates and mapped through its parents, so
        // actors inside nested groups, such as the gear's subgroups, are hit correctly.
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Stage y grows upward while touch y grows downward, so y is flipped against Phone.HEIGHT;
        // an actor centred at stage y 100 is touched at HEIGHT − 100.
        phone.tap((int) middle.x, Phone.HEIGHT - (int) middle.y);
        phone.frames(framesAfter);
    }

    /**
     * Presses the device back key and gives the closing slide and screen switch 60 frames.
     */
    void back() throws Exception {
        phone.back();
        phone.frames(60);
    }

    @Test
    public void everyMainMenuButtonOpensItsScreenAndBackReturns() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        tap(menu.playButton, 60);
        assertTrue(screen() instanceof ChooseModeScreen);
        back();
        // Back builds a new MainMenuScreen, so the menu is fetched again and given 60 frames for
        // its buttons before the next tap.
        menu = (MainMenuScreen) screen();
        phone.frames(60);
        // The assertions record that shopButton opens HelpScreen and that helpButton opens
        // HighScoreScreen.
        tap(menu.shopButton, 60);
        assertTrue(screen() instanceof HelpScreen);
        back();
        menu = (MainMenuScreen) screen();
        phone.frames(60);
        tap(menu.helpButton, 60);
        assertTrue(screen() instanceof HighScoreScreen);
        back();
        menu = (MainMenuScreen) screen();
        // The rebuilt menu must still hold the activity the phone started.
        assertTrue(menu.activity == phone.activity);
        phone.frames(60);
        tap(menu.achievementButton, 60);
        assertTrue(screen() instanceof AchievementScreen);
        back();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void gearTogglesMusicSoundAndVibrationAndTheyPersist() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        // The gear tap waits 20 frames so the music, sound and vibration groups are out before
        // they are tapped; each toggle then needs only 2.
        tap(menu.gearGroup, 20);
        tap(menu.musicGroup, 2);
        tap(menu.soundGroup, 2);
        tap(menu.vibGroup, 2);
        assertTrue(menu.musicOffIcon.isVisible() && menu.soundOffIcon.isVisible() && menu.vibOffIcon.isVisible());
        // The preferences file is read directly to prove that the toggles were stored, not just
        // shown.
        SharedPreferences prefs = phone.activity.getSharedPreferences("settings", 0);
        assertFalse(prefs.getBoolean("MusicOn", true));
        assertFalse(prefs.getBoolean("SoundOn", true));
        assertFalse(prefs.getBoolean("vibrator", true));
        // Settings rebuilt from storage must come back with all three flags off, as a restarted
        // app would read them.
        freshSettings();
        assertFalse(GameSettings.musicOn || GameSettings.soundOn || settings().isVibrator());
        // The menu built before the reset still toggles sound, writes true back to the same key
        // and hides its off icon again.
        tap(menu.soundGroup, 2);
        assertTrue(prefs.getBoolean("SoundOn", false));
        assertFalse(menu.soundOffIcon.isVisible());
    }

    @Test
    public void helpPagesTurnBothWays() throws Exception {
        tap(startAtMainMenu().shopButton, 60);
        HelpScreen help = (HelpScreen) screen();
        for (int page = 1; page <= 10; page++) {
            tap(help.nextButton, 20);
        }
        // The pages group is expected to start at x 73 and move 330 left per page, so after 10
        // pages it sits at 73 − 3300 = −3227 and next is hidden on that last page.
        assertEquals(73 - 330 * 10, help.pages.getX(), 0.5f);
        assertFalse(help.nextButton.isVisible());
        // One step back puts it at −2897 and shows next again.
        tap(help.prevButton, 20);
        assertEquals(73 - 330 * 9, help.pages.getX(), 0.5f);
        assertTrue(help.nextButton.isVisible());
        back();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void highScoreCardsSwitchBetweenSurvivalAndTimeLists() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        // Scores and times are added after the menu is up but before the score screen is built, so
        // that screen must read them when it is created; each list shows its highest first.
        settings().addHighScore(500);
        settings().addHighScore(900);
        settings().addTime(30);
        settings().addTime(75);
        tap(menu.helpButton, 60);
        HighScoreScreen scores = (HighScoreScreen) screen();
        assertEquals("900", scores.survivalScores[0].getText().toString());
        assertEquals("500", scores.survivalScores[1].getText().toString());
        assertTrue(scores.survivalScores[0].isVisible() && !scores.timeRushScores[0].isVisible());
        // Tapping a card swaps which list is visible; only the first label of each list is
        // checked.
        tap(scores.timeRushCardSelected, 2);
        assertTrue(scores.timeRushScores[0].isVisible() && !scores.survivalScores[0].isVisible());
        assertEquals("75", scores.timeRushScores[0].getText().toString());
        assertEquals("30", scores.timeRushScores[1].getText().toString());
        tap(scores.survivalCardSelected, 2);
        assertTrue(scores.survivalScores[0].isVisible() && !scores.timeRushScores[0].isVisible());
    }

    @Test
    public void achievementsListTheTitlesWithLocksOnUnearnedOnes() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        // Earning the first and last of the 33 achievements leaves every row between them locked.
        settings().setAchieve(0, true);
        settings().setAchieve(32, true);
        tap(menu.achievementButton, 60);
        AchievementScreen achievements = (AchievementScreen) screen();
        // The scroll pane's widget holds one group per achievement, with its title label at child
        // index 1.
        Group list = (Group) achievements.pane.getWidget();
        assertEquals(33, list.getChildren().size);
        Object lock = Assets.helpAtlas.findRegion("lock");
        for (int i = 0; i < 33; i++) {
            Group row = (Group) list.getChildren().get(i);
            assertEquals(Assets.achievementTitles[i], ((Label) row.getChildren().get(1)).getText().toString());
            boolean locked = false;
            for (Actor child : row.getChildren()) {
                // A row counts as locked when any of its images draws the exact "lock" region from
                // the help atlas, compared by identity.
                locked |= child instanceof Image
                        && ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion() == lock;
            }
            assertEquals("row " + i, i != 0 && i != 32, locked);
        }
    }

    @Test
    public void rateOpensTheMarket() throws Exception {
        tap(startAtMainMenu().marketButton, 2);
        // The tap must start an ACTION_VIEW activity with the market details URI for the game's
        // package.
        Intent market = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.melmevan.zombiesmasher", market.getDataString());
    }

    /** Main menu, play, story, level 1: the shop. */
    ShopScreen startAtShop() throws Exception {
        return toShop(startAtMainMenu());
    }

    /**
     * Taps play, story and level 1 in turn, each followed by 60 frames so the cast that follows
     * finds the next screen current.
     */
    ShopScreen toShop(MainMenuScreen menu) throws Exception {
        tap(menu.playButton, 60);
        tap(((ChooseModeScreen) screen()).storyGroup, 60);
        tap(((ChooseLevelScreen) screen()).levelGroups[0], 60);
        return (ShopScreen) screen();
    }

    @Test
    public void modeChoiceKeepsSurvivalAndTimeLockedUntilTheirStoryLevels() throws Exception {
        tap(startAtMainMenu().playButton, 60);
        ChooseModeScreen mode = (ChooseModeScreen) screen();
        // While survival is locked, tapping it keeps the same screen and attaches lockedPopup to a
        // stage, its label naming the level that opens the mode.
        tap(mode.survivalGroup, 30);
        assertTrue(screen() == mode && mode.lockedPopup.getStage() != null);
        assertTrue(((Label) mode.lockedPopup.getChildren().get(1)).getText().toString().contains("level  5"));
        // A score on story level 5 (index 4) raises the unlock count to 5, which opens survival
        // but not time rush, so after going back and in again only time still shows the popup.
        settings().setLevelScore(4, 1200);
        back();
        tap(((MainMenuScreen) screen()).playButton, 60);
        mode = (ChooseModeScreen) screen();
        tap(mode.timeGroup, 30);
        assertTrue(screen() == mode);
        assertTrue(((Label) mode.lockedPopup.getChildren().get(1)).getText().toString().contains("level 10"));
        phone.frames(180);
        // With survival open, its tap sets GameState.gameMode and goes on to the shop.
        tap(mode.survivalGroup, 60);
        assertTrue(screen() instanceof ShopScreen);
        assertEquals(GameState.SURVIVAL_MODE, GameState.gameMode);
        back();
        mode = (ChooseModeScreen) screen();
        // Story gets only 2 frames before survival is tapped during its slide-out; the first
        // choice must win, giving ChooseLevelScreen in STORY_MODE.
        tap(mode.storyGroup, 2);
        tap(mode.survivalGroup, 60); // during the story's slide-out
        assertTrue(screen() instanceof ChooseLevelScreen);
        assertEquals(GameState.STORY_MODE, GameState.gameMode);
    }

    @Test
    public void levelChoiceOpensOnlyPlayedOrNextLevels() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        // Scores on levels 1 and 2 make index 2 the next level to open, while index 3 stays shut
        // and its tap leaves the screen in place.
        settings().setLevelScore(0, 900);
        settings().setLevelScore(1, 700);
        tap(menu.playButton, 60);
        tap(((ChooseModeScreen) screen()).storyGroup, 60);
        ChooseLevelScreen levels = (ChooseLevelScreen) screen();
        tap(levels.levelGroups[3], 5);
        assertTrue(screen() == levels);
        tap(levels.levelGroups[2], 5);
        assertTrue(screen() instanceof ShopScreen);
        assertEquals(2, GameState.level);
        back();
        levels = (ChooseLevelScreen) screen();
        phone.frames(40);
        // Next moves the level page one page of 480 to x −480; prev brings it back before level 1
        // is opened.
        tap(levels.nextButton, 30);
        assertEquals(-480, levels.levelPage.getX(), 0.5f);
        tap(levels.prevButton, 30);
        tap(levels.levelGroups[0], 5);
        assertTrue(screen() instanceof ShopScreen);
        assertEquals(0, GameState.level);
        back();
        // Two backs go from the shop to level choice, then to mode choice.
        back();
        assertTrue(screen() instanceof ChooseModeScreen);
    }

    @Test
    public void shopBuysItemsWithBrainsUpToTheCapThenSendsAShortPlayerToCash() throws Exception {
        ShopScreen shop = startAtShop();
        // Set after the shop is built, so the over-100 entry bonus seen in
        // shopPricesCapsAndSpendingBonus does not apply.
        settings().setBrainStrength(100);
        // Each meat buy adds 3 and costs 5: from the starting 3, eleven buys reach 36 and spend 55
        // of the 100 brains, leaving 45.
        for (int buy = 0; buy < 11; buy++) {
            tap(shop.buyButton1, 2);
        }
        assertEquals(36, settings().getMeatStrength());
        assertEquals(45, settings().getBrainStrength());
        assertEquals("36/36", shop.meatCountLabel.getText().toString());
        // A twelfth buy at the cap shows a toast and changes neither count.
        tap(shop.buyButton1, 2);
        assertEquals("Item limit is reached!", phone.lastToast());
        assertEquals(36, settings().getMeatStrength());
        assertEquals(45, settings().getBrainStrength());
        // One lightning and one mine buy each add 3 and cost 25 between them, taking brains from
        // 45 to 20; the mine alone costs 15, as shown below.
        tap(shop.buyButton2, 2);
        tap(shop.buyButton3, 2);
        assertEquals(6, settings().getLightningStrength());
        assertEquals(6, settings().getMineStrength());
        assertEquals(20, settings().getBrainStrength());
        settings().setBrainStrength(14);
        // With 14 brains, one short of a mine, the tap sends the player to CashScreen and buys
        // nothing, so mines stay at 6.
        tap(shop.buyButton3, 60);
        assertTrue(screen() instanceof CashScreen);
        assertEquals(3 + 3, settings().getMineStrength());
    }

    @Test
    public void cashPacksGoToBillingWhichDeliversNothingUntilAPurchaseArrives() throws Exception {
        tap(startAtShop().moreBrainButton, 60);
        CashScreen cash = (CashScreen) screen();
        settings().setBrainStrength(10);
        // Before billing is replaced, a pack tap delivers no brains and marks no purchase.
        tap(cash.buyButton1, 2);
        assertEquals(10, settings().getBrainStrength());
        assertFalse(settings().isBuySth());
        final List<BillingProduct> asked = new ArrayList<>();
        // The activity's private billing field is swapped by reflection for a BillingManager whose
        // purchase only records the product, so the taps reach billing without a real purchase
        // flow.
        Field billing = ZombieSmasherActivity.class.getDeclaredField("billing");
        billing.setAccessible(true);
        billing.set(phone.activity, new BillingManager("", null) {
            @Override
            public void purchase(BillingProduct product) {
                asked.add(product);
            }
        });
        // The six packs map to SKUs in button order.
        for (Actor pack : new Actor[] {cash.buyButton1, cash.buyButton2, cash.buyButton3, cash.buyButton4, cash.buyButton5, cash.buyButton6}) {
            tap(pack, 2);
        }
        assertEquals(Arrays.asList("sku_199", "sku_499", "sku_999", "sku_1999", "sku_4999", "sku_9999"),
                asked.stream().map(BillingProduct::getSku).collect(Collectors.toList()));
        // Brains arrive only through an explicit onPurchased call: the 499 pack takes brains from
        // 10 to 50, sets the bought flag and refreshes the cash screen's label.
        asked.get(1).onPurchased(new Purchase("sku_499"));
        assertEquals(50, settings().getBrainStrength());
        assertTrue(settings().isBuySth());
        assertEquals("50", cash.scoreLabel.getText().toString());
        // Back from the cash screen returns to the shop it came from.
        back();
        assertTrue(screen() instanceof ShopScreen);
    }

    @Test
    public void rewardedVideosGrantBrainsAndMeat() throws Exception {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L); // a phone's date: the once-a-day offers show
        ShopScreen shop = startAtShop();
        // The shop's free brain grants its reward at once, taking 0 brains to 1, and opens
        // rewardGroup, whose child at index 6 closes it.
        tap(shop.freeBrainImage, 2);
        assertEquals(1, settings().getBrainStrength());
        assertTrue(shop.rewardGroup.isVisible());
        tap(shop.rewardGroup.getChildren().get(6), 2);
        assertFalse(shop.rewardGroup.isVisible());
        assertEquals("1", shop.brainCountLabel.getText().toString());
        // CashScreen's own free brain adds one more, to 2, and shows its overlay, closed through
        // its child at index 6.
        tap(shop.moreBrainButton, 60);
        CashScreen cash = (CashScreen) screen();
        assertFalse(cash.overlayGroup.isVisible());
        tap(cash.brainImage, 2);
        assertEquals(2, settings().getBrainStrength());
        assertTrue(cash.overlayGroup.isVisible());
        tap(cash.overlayGroup.getChildren().get(6), 2);
        // Back in the shop, the reward group from earlier stays hidden.
        back();
        shop = (ShopScreen) screen();
        assertFalse(shop.rewardGroup.isVisible());
        tap(shop.playButton, 60);
        assertTrue(screen() instanceof GameScreen);
        // In play the bonus button is found by reflection on GameState.stage; its video adds one
        // meat to the starting 3 and stamps the meat video time.
        tap((Actor) field(GameState.stage, "meatBonusButton"), 2);
        assertEquals(3 + 1, settings().getMeatStrength());
        assertTrue(settings().getVideoMeatTime() > 0);
        Group meatReward = (Group) field(((GameScreen) screen()).overlayStage, "rewardGroup");
        assertEquals("4", ((Label) field(GameState.stage, "meatCountLabel")).getText().toString());
        phone.back(); // the pause menu, where a phone returning from the video shows the reward
        phone.frames(2);
        assertTrue(meatReward.isVisible());
        // Child index 5 of the meat reward group closes it.
        tap(meatReward.getChildren().get(5), 2);
        assertFalse(meatReward.isVisible());
    }

    @Test
    public void reviveVideoOnAFailedStoryLevelPlaysOnFromWhereItFailed() throws Exception {
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        MainMenuScreen menu = startAtMainMenu();
        // A score on level 1 opens level 2 (index 1), which is then played without any taps.
        settings().setLevelScore(0, 900);
        tap(menu.playButton, 60);
        tap(((ChooseModeScreen) screen()).storyGroup, 60);
        tap(((ChooseLevelScreen) screen()).levelGroups[1], 60);
        tap(((ShopScreen) screen()).playButton, 60);
        // Up to 1800 frames run until the level leaves GameScreen; the cast then requires it to
        // have failed.
        for (int frame = 0; frame < 1800 && screen() instanceof GameScreen; frame++) {
            phone.frames(1);
        }
        LevelFailScreen fail = (LevelFailScreen) screen();
        // The wave reached at failure is kept to compare after the revive.
        int wave = GameState.wave;
        phone.frames(60);
        // The tap waits no frames; the loop below steps at most 60 frames until the screen
        // changes.
        tap(fail.lifeImage, 0);
        for (int frame = 0; frame < 60 && screen() == fail; frame++) {
            phone.frames(1);
        }
        assertTrue(screen() instanceof GameScreen);
        // The revive restores 3 lives and continues past the recorded wave.
        assertEquals(3, GameState.lives);
        assertTrue("plays on (a retry starts again at wave 1)", GameState.wave > wave);
    }

    // The rules the jobs rest on.

    @Test
    public void unlockCountIsTheHighestPlayedStoryLevelAndOpensSurvivalAtFiveAndTimeAtTen() throws Exception {
        startAtMainMenu();
        // With no story level scored, the count is 0.
        assertEquals(0, settings().getUnlockedLevelCount());
        Object keepout = Assets.shopAtlas.findRegion("keepout");
        // Each pass newly scores only index count − 1, yet the count equals count, so it follows
        // the highest scored level: scoring index 3 gives 4 and index 4 gives 5.
        for (int count : new int[] {4, 5, 9, 10, 60}) {
            settings().setLevelScore(count - 1, 100);
            assertEquals(count, settings().getUnlockedLevelCount());
            // A screen built directly reads the count when it is created; the keepout image marks
            // a locked mode, on survival below 5 and on time below 10.
            ChooseModeScreen mode = new ChooseModeScreen((ZombieSmasherActivity) phone.activity);
            assertEquals("survival at " + count, count < 5, shows(mode.survivalGroup, keepout));
            assertEquals("time at " + count, count < 10, shows(mode.timeGroup, keepout));
        }
    }

    /**
     * True when any direct child image draws exactly the given region; nested groups are not
     * searched.
     */
    static boolean shows(Group group, Object region) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Image && ((TextureRegionDrawable)
                    ((Image) child).getDrawable()).getRegion() == region) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shopPricesCapsAndSpendingBonus() throws Exception {
        MainMenuScreen menu = startAtMainMenu();
        // Meat sits below its cap, lightning is already at 34, and 196 brains have been spent
        // before.
        settings().setMeatStrength(33);
        settings().setLightningStrength(34);
        settings().setTotalBrain(196);
        settings().setBrainStrength(101); // over 100 brains on entry: +3
        ShopScreen shop = toShop(menu);
        assertTrue(settings().isAchieved(29));
        // Entering the shop with 101 brains adds 3, showing 104, and sets achievement 29.
        assertEquals("104", shop.brainCountLabel.getText().toString());
        // Lightning at 34 already shows sold out, while meat at 33 can still be bought.
        assertTrue(shop.buyButton2.getStyle().up == shop.soldOutDrawable);
        assertTrue(shop.buyButton1.getStyle().up != shop.soldOutDrawable);
        settings().setBrainStrength(20);
        tap(shop.buyButton1, 2); // 33 still allows a buy, to 36; the 5 spent pass 200 in all: +3 brains
        assertEquals(36, settings().getMeatStrength());
        // At 36 meat sells out; the 5 spent take the total past 200, setting achievement 31, and
        // brains end at 18.
        assertTrue(shop.buyButton1.getStyle().up == shop.soldOutDrawable);
        assertTrue(settings().isAchieved(31));
        assertEquals(20 - 5 + 3, settings().getBrainStrength());
        tap(shop.buyButton2, 2); // 34 is over the cap
        assertEquals(34, settings().getLightningStrength());
        assertEquals(18, settings().getBrainStrength());
        settings().setBrainStrength(15);
        tap(shop.buyButton3, 2); // the exact price buys
        assertEquals(0, settings().getBrainStrength());
        assertEquals(6, settings().getMineStrength());
        // With 9 brains, one below the lightning price of 10, the tap goes to CashScreen and
        // lightning stays 3.
        settings().setBrainStrength(9);
        settings().setLightningStrength(3);
        tap(shop.buyButton2, 60);
        assertEquals(3, settings().getLightningStrength());
        assertTrue(screen() instanceof CashScreen);
    }

    /** A test without the game: GameSettings needs only the application's context. */
    static void settingsAlone() {
        // Tests using only this must not touch phone, which stays null.
        ZombieSmasherActivity.appContext = org.robolectric.RuntimeEnvironment.getApplication();
    }

    @Test
    public void highScoresAndTimesKeepTheTenBestInDescendingOrderThroughARestart() throws Exception {
        settingsAlone();
        // Twelve scores go in, two of them 100; 0 and 50 fall outside the ten best, and the
        // duplicate 100 keeps both places.
        for (int score : new int[] {300, 100, 500, 100, 0, 700, 200, 900, 400, 600, 800, 50}) {
            settings().addHighScore(score);
        }
        settings().addTime(30);
        settings().addTime(90);
        settings().addTime(60);
        // The lists are checked only after a reset, so they must have come back from storage.
        freshSettings();
        assertArrayEquals(new int[] {900, 800, 700, 600, 500, 400, 300, 200, 100, 100}, settings().getHighScores());
        // Three times fill the top of a ten-slot list padded with zeros.
        assertArrayEquals(new int[] {90, 60, 30, 0, 0, 0, 0, 0, 0, 0}, settings().getTimes());
        assertEquals(900, settings().getTopHighScore());
        assertEquals(90, settings().getTopTime());
    }

    @Test
    public void storedScoresRoundTripThroughNumberCodecAndAreNotStoredAsDigits() throws Exception {
        // A fixed seed keeps the 500 cases the same on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < 500; i++) {
            // The first two cases are 0 and Integer.MAX_VALUE (1 × MAX_VALUE); then come 248
            // values below 100000 and 250 over the whole non-negative int range.
            String digits = String.valueOf(i < 2 ? i * Integer.MAX_VALUE : random.nextInt(i < 250 ? 100000 : Integer.MAX_VALUE));
            // decodeText must turn the digit string into a different string, and encodeText must
            // give the same digits back.
            String stored = NumberCodec.decodeText(digits);
            assertFalse(stored.equals(digits));
            assertEquals(digits, NumberCodec.encodeText(stored));
        }
    }

    @Test
    public void rewardModesGrantMeatBrainOrRevive() throws Exception {
        settingsAlone();
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        ZombieSmasherActivity.billingHelper = store.BillingHelper.create(null);
        // With rewardMode 0, a meat video adds one to the starting 3 and stamps the meat time in
        // seconds: 1_700_000_000_000 ms becomes 1_700_000_000.
        GameSettings.rewardMode = 0;
        settings().playVideo(GameSettings.RewardType.GameMeat);
        assertEquals(3 + 1, settings().getMeatStrength());
        assertTrue(GameSettings.meatRewarded && !GameSettings.brainRewarded && GameSettings.rewarded);
        assertEquals(1_700_000_000L, settings().getVideoMeatTime());
        GameSettings.rewardMode = 2;
        // A revive video sets only its own flag and leaves meat at 4 and brains at 0.
        settings().playVideo(GameSettings.RewardType.GameRelive);
        assertTrue(GameSettings.reliveRewarded && !GameSettings.brainRewarded);
        assertEquals(4, settings().getMeatStrength());
        assertEquals(0, settings().getBrainStrength());
        GameSettings.rewardMode = 1;
        // Nine shop brain videos each add one brain and raise the day's count, leaving the shop
        // time at 0.
        for (int video = 1; video <= 9; video++) {
            settings().playVideo(GameSettings.RewardType.ShopBrain);
        }
        assertEquals(9, settings().getBrainStrength());
        assertEquals(9, GameSettings.brainVideoPlayTime);
        assertEquals(0, settings().getVideoShopTime());
        freshSettings(); // a restart keeps the count
        // settings() rebuilds the singleton before the static count is read, so the 9 must come
        // back from storage.
        settings();
        assertEquals(9, GameSettings.brainVideoPlayTime);
        settings().playVideo(GameSettings.RewardType.CashBrain); // the tenth of the day stamps the day
        assertEquals(10, settings().getBrainStrength());
        // The tenth video brings brains to 10, resets the count to 0 and records the same seconds
        // value as the shop time.
        assertEquals(0, GameSettings.brainVideoPlayTime);
        assertEquals(1_700_000_000L, settings().getVideoShopTime());
        assertTrue(GameSettings.brainRewarded);
    }
}
