/*
 * Drives the two-player game screen against a second phone that the test plays itself.
 * setUpBluetooth enables the shadow adapter and pairs one named device, openGame opens the game
 * for a mode, and pick goes through a connect menu item and the device list. connect then takes
 * the shadow socket's streams, so receive writes what the other phone sends and sent reads what
 * the game wrote. until pumps the main looper while polling, because the link reads and writes on
 * its own threads and reaches the screen only through handler messages.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * Two players over Bluetooth; the test plays the other phone through the linked socket.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    /**
     * The paired device's address; pick checks that the device list returns exactly this value.
     */
    static final String OTHER = "11:22:33:44:55:66";
    BluetoothAdapter adapter;
    BluetoothDevice other;
    ActivityController<MainActivity> controller;
    MainActivity game;
    /**
     * toGame feeds the game's socket input and fromGame collects what the game writes; connect
     * sets both, and they are null until it runs.
     */
    OutputStream toGame;
    InputStream fromGame;

    @Before
    public void setUpBluetooth() {
        // The adapter's calls check BLUETOOTH_CONNECT, so the permission is granted before the
        // adapter is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        other = adapter.getRemoteDevice(OTHER);
        shadowOf(other).setName("Other phone");
        // Pairing this single device makes it row 0 of the device list's paired list, the row that
        // pick clicks.
        shadowOf(adapter).setBondedDevices(Collections.singleton(other));
        // connectionSuccess is static, so it is reset here to keep one test's link from carrying
        // into the next.
        BluetoothChatFragment.connectionSuccess = false;
    }

    /** Opens the game for the mode with the grid 1..25, as grid setup does. */
    private void openGame(String playMode) throws Exception {
        controller = ready(playMode);
        game = controller.get();
    }

    /**
     * Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper before each
     * check so that handler messages from the link threads are delivered; it throws, naming what
     * it waited for, if the condition never holds.
     */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** What the game sent to the other phone. */
    String sent() throws Exception {
        // available() can throw IOException, so the lambda rethrows it unchecked to fit
        // BooleanSupplier.
        until("the game to send", () -> {
            try {
                return fromGame.available() > 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Reads everything written so far as one string, so two writes that both arrive before
        // this call come back joined.
        byte[] bytes = new byte[fromGame.available()];
        fromGame.read(bytes);
        // Idling afterwards runs the handler messages posted along with the write before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return new String(bytes);
    }

    /** The other phone sends a line. */
    void receive(String message) throws Exception {
        // The game reads these bytes on its own thread, so callers wait with until before they
        // check the effect.
        toGame.write(message.getBytes());
        toGame.flush();
    }

    /** Picks the other phone from the device list through a connect item, as a player does. */
    private void pick(int item) throws Exception {
        shadowOf(game).clickMenuItem(item);
        started();
        // The intent is taken from the for-result queue so that receiveResult below can answer
        // that same request.
        Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
        ActivityController<DeviceListActivity> list = open(pick);
        ListView paired = list.get().findViewById(R.id.paired_devices);
        // Clicking row 0 makes the device list parse that row's address as it does for a player,
        // and the list must finish with OTHER before its result reaches the game.
        shadowOf(paired).performItemClick(0);
        assertTrue(list.get().isFinishing());
        assertEquals(OTHER, shadowOf(list.get()).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, shadowOf(list.get()).getResultIntent());
    }

    /** Links to the other phone and exchanges the grids; the other sends its grid and mode. */
    private void connect(String otherGrid) throws Exception {
        pick(R.id.secure_connect_scan);
        BluetoothSocket socket = other.createRfcommSocketToServiceRecord(BluetoothChatService.UUID_SECURE);
        toGame = shadowOf(socket).getInputStreamFeeder();
        fromGame = shadowOf(socket).getOutputStreamSink();
        // The game's first write is its own grid followed by its play mode, all comma-separated:
        // with the grid 1..25 in play_mp_sv that is "1,2,...,25,play_mp_sv".
        assertEquals(grid(1) + "," + MainActivity.playMode, sent());
        // The other phone answers in the same form, its 25 numbers and then its mode.
        receive(otherGrid);
    }

    /** Links to the other phone and waits until both grids have crossed. */
    private void link(String otherGrid) throws Exception {
        connect(otherGrid);
        // connectionSuccess becomes true only after a grid that parses has arrived, as the first
        // test shows, so this waits past the exchange and not just past the socket link.
        until("the link", () -> BluetoothChatFragment.connectionSuccess);
    }

    /** 1..25 row by row, or 25..1. */
    static String grid(int step) {
        // Step 1 gives "1,2,...,25"; a step of 0 or less gives "25,24,...,1", since n = 0 appends
        // 25 - 0 = 25 and n = 24 appends 1.
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < 25; n++)
            sb.append(n == 0 ? "" : ",").append(step > 0 ? n + 1 : 25 - n);
        return sb.toString();
    }

    @Test
    public void linkExchangesTheGridsAndTheStatusSaysConnected() throws Exception {
        openGame("play_mp_sv");
        assertEquals("not connected", game.getActionBar().getSubtitle().toString());
        // A grid that does not parse leaves the link waiting for the next one.
        connect("1,2,play_mp_sv");
        // The toast text ends in two spaces and must match exactly.
        until("the broken grid", () -> "Unable to connect. Try Again !!!  ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BluetoothChatFragment.connectionSuccess);
        // grid(-1) puts 25 in the first cell and 1 in the last, so the stored grid reads [0][0][0]
        // = 25 and [4][4][0] = 1, with the number kept at index 0 of the last dimension.
        receive(grid(-1) + ",play_mp_sv");
        until("the grids to cross", () -> BluetoothChatFragment.connectionSuccess);
        assertEquals("connected to Other phone", game.getActionBar().getSubtitle().toString());
        assertEquals(25, BluetoothChatFragment.otherPlayerGrid[0][0][0]);
        assertEquals(1, BluetoothChatFragment.otherPlayerGrid[4][4][0]);
    }

    @Test
    public void aLinkThatCannotBeMadeIsReportedAndTheGameListensAgain() throws Exception {
        openGame("play_mp_sv");
        BluetoothSocket socket = other.createRfcommSocketToServiceRecord(BluetoothChatService.UUID_SECURE);
        socket.close(); // the other phone refuses
        // Set true first, so the false checked below can only come from the failed link clearing
        // it.
        BluetoothChatFragment.connectionSuccess = true;
        pick(R.id.secure_connect_scan);
        // This is the text reported when the outgoing connect throws.
        until("the toast", () -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BluetoothChatFragment.connectionSuccess);
        assertEquals("not connected", game.getActionBar().getSubtitle().toString());
    }

    @Test
    public void otherPhoneInAnotherModeShowsTheMismatchDialog() throws Exception {
        openGame("play_mp_dm");
        // The game runs play_mp_dm while the other phone announces play_mp_sv.
        connect(grid(-1) + ",play_mp_sv");
        AlertDialog dialog = dialog("OOPS You Both Are Playing In Different Game Mode !!!");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameModes.class.getName(), open(started()).get().getClass().getName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void turnsPassByTappingACellAndByTheOtherPhonesNumber() throws Exception {
        openGame("play_mp_sv");
        link(grid(-1) + ",play_mp_sv");
        // playButton is indexed [row][column] on the grid 1..25, so [1][1] holds 1 * 5 + 1 + 1 =
        // 7.
        Button seven = MainActivity.playButton[1][1];
        seven.performClick();
        assertEquals("7", sent());
        assertFalse(seven.isEnabled());
        // On the other's grid 25..1 the number 7 sits at position 25 - 7 = 18, which is row 3,
        // column 3; index 1 of that cell becomes 1 once the number is called.
        assertEquals(1, BluetoothChatFragment.otherPlayerGrid[3][3][1]);
        // Not my turn: a tap sends nothing.
        MainActivity.playButton[0][0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fromGame.available());
        assertTrue(MainActivity.playButton[0][0].isEnabled());

        // 12 is at [2][1] on this grid, since (12 - 1) / 5 = 2 and (12 - 1) % 5 = 1.
        receive("12");
        until("the other's number", () -> !MainActivity.playButton[2][1].isEnabled());
        MainActivity.playButton[0][0].performClick();
        assertEquals("1", sent());
        // The conversation lists every called number in order, each prefixed with "Me:" or the
        // other's device name, then two spaces.
        ListView conversation = game.findViewById(R.id.in);
        assertEquals("Me:  7", conversation.getAdapter().getItem(0));
        assertEquals("Other phone:  12", conversation.getAdapter().getItem(1));
        assertEquals("Me:  1", conversation.getAdapter().getItem(2));
    }

    @Test
    public void typedChatLinesGoOutAndIncomingOnesShow() throws Exception {
        openGame("play_mp_dm");
        link(grid(-1) + ",play_mp_dm");
        EditText out = game.findViewById(R.id.edit_text_out);
        out.setText("good luck");
        game.findViewById(R.id.button_send).performClick();
        assertEquals("good luck", sent());
        assertEquals("", out.getText().toString());
        receive("you too");
        ListView conversation = game.findViewById(R.id.in);
        until("the line", () -> conversation.getAdapter().getCount() == 2);
        assertEquals("Me:  good luck", conversation.getAdapter().getItem(0));
        assertEquals("Other phone:  you too", conversation.getAdapter().getItem(1));
    }

    /** Waits for the dialog with this message. */
    static AlertDialog dialog(String message) throws InterruptedException {
        // Polls until the latest dialog carries exactly this message, so an earlier dialog with a
        // different message does not end the wait.
        until(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** I tap my numbers, the other phone answers with its own, in turn. */
    private void play(int[] mine, int[] others) throws Exception {
        for (int k = 0; k < mine.length; k++) {
            // Maps a number n on the grid 1..25 to its button at row (n - 1) / 5 and column (n -
            // 1) % 5, so 13 is [2][2].
            Button cell = MainActivity.playButton[(mine[k] - 1) / 5][(mine[k] - 1) % 5];
            cell.performClick();
            assertEquals("" + mine[k], sent());
            // others may be shorter than mine, leaving the last taps unanswered; each answer is
            // awaited until its cell is disabled, the sign that the number was called.
            if (k < others.length) {
                int n = others[k];
                receive("" + n);
                until("the other's " + n, () -> !MainActivity.playButton[(n - 1) / 5][(n - 1) % 5].isEnabled());
            }
        }
    }

    @Test
    public void inBingolaALineDoneOnBothGridsGoesToWhoeverCalledItInTheirColour() throws Exception {
        openGame("play_mp_dm");
        link(grid(1) + ",play_mp_dm"); // the same grid on both phones
        play(new int[]{1, 2, 3, 4, 5}, new int[]{6, 7, 8, 9, 10});
        assertLine(0, MainActivity.myColor);
        assertLine(1, MainActivity.otherPlayerColor);
        assertFalse(MainActivity.buttonBingo[0].isEnabled());
        assertTrue(MainActivity.buttonBingo[1].isEnabled());
        assertEquals(View.GONE, MainActivity.cutLines[2].getVisibility());
    }

    /**
     * Both sides go through Color.parseColor, so myColor and otherPlayerColor must be colour
     * strings that it accepts.
     */
    private static void assertLine(int index, String colour) {
        assertEquals(View.VISIBLE, MainActivity.cutLines[index].getVisibility());
        assertEquals(Color.parseColor(colour), ((ColorDrawable) MainActivity.cutLines[index].getBackground()).getColor());
    }

    @Test
    public void fiveLinesOpenResultsAsHumanWithTheOutcome() throws Exception {
        openGame("play_mp_sv");
        // The other grid keeps 21-24 on its main diagonal: 1..20 and 25 complete six lines on
        // mine and two on theirs.
        link("21,1,2,3,4,5,22,6,7,8,9,10,23,11,12,13,14,15,24,16,17,18,19,20,25,play_mp_sv");
        // mine has eleven numbers and others has ten, so the last turn is my 25 and no answer is
        // awaited after it.
        play(new int[]{1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 25}, new int[]{2, 4, 6, 8, 10, 12, 14, 16, 18, 20});
        Intent results = started();
        assertEquals(Results.class.getName(), open(results).get().getClass().getName());
        assertEquals("HUMAN", results.getStringExtra("SecondPlayer"));
        assertEquals("SV", results.getStringExtra("GameMode"));
        assertEquals("You Won !!!", results.getStringExtra("ResultTransferred"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void linkLostAfterPlayBeganAsksToPlayAgain() throws Exception {
        openGame("play_mp_dm");
        link(grid(-1) + ",play_mp_dm");
        play(new int[]{13}, new int[0]);
        // Closing the stream that feeds the game's socket makes its read return -1, which ends the
        // read loop and reports the link as lost.
        toGame.close();
        AlertDialog dialog = dialog("OOPS Connection Lost!!! Do You Want To Play Again?");
        assertEquals("Device connection was lost", ShadowToast.getTextOfLatestToast());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = started();
        assertEquals(start.class.getName(), open(again).get().getClass().getName());
        assertEquals("play_mp_dm", again.getStringExtra("play_mode"));
    }

    @Test
    public void bluetoothOffAsksToEnableItAndRefusingLeaves() throws Exception {
        shadowOf(adapter).setEnabled(false);
        openGame("play_mp_sv");
        // With Bluetooth off, the game asks to enable it as it opens, so the request is the next
        // for-result intent.
        Intent ask = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Pause, result, then resume is the order an activity sees when a system dialog returns to
        // it.
        controller.pause();
        shadowOf(game).receiveResult(ask, Activity.RESULT_OK, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not connected", game.getActionBar().getSubtitle().toString());

        // A second game is opened to take the refusing branch, because the first game's request
        // has already been answered.
        openGame("play_mp_sv");
        ask = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(game.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void phoneWithoutBluetoothSaysSoAndCloses() throws Exception {
        // The shadow's static flag makes Bluetooth unavailable before the game is opened.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        openGame("play_mp_sv");
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void insecureConnectAndDiscoverableItems() throws Exception {
        openGame("play_mp_sv");
        pick(R.id.insecure_connect_scan);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is fed to the socket here, so the subtitle is read while the link is still being
        // made.
        assertEquals("connecting…", game.getActionBar().getSubtitle().toString());

        shadowOf(game).clickMenuItem(R.id.discoverable);
        Intent discoverable = started();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
        // EXTRA_DISCOVERABLE_DURATION is in seconds, so the item asks for 300 seconds of
        // visibility.
        assertEquals(300, discoverable.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
    }

    @Test
    public void deviceListScanAddsTheDevicesFound() throws Exception {
        openGame("play_mp_sv");
        shadowOf(game).clickMenuItem(R.id.secure_connect_scan);
        Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
        DeviceListActivity list = (DeviceListActivity) open(pick).get();
        list.findViewById(R.id.button_scan).performClick();
        // The scan button starts discovery on the shadow adapter, and picking a device must stop
        // it again.
        assertTrue(adapter.isDiscovering());
        BluetoothDevice found = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(found).setName("Found phone");
        // The found device is not bonded, so it goes into the new-devices list; because that list
        // is then not empty, the finish broadcast adds no "none found" row, which leaves a count
        // of 1.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(Looper.getMainLooper()).idle();
        ListView newDevices = list.findViewById(R.id.new_devices);
        assertEquals(1, newDevices.getAdapter().getCount());
        assertEquals("Found phone\nAA:BB:CC:DD:EE:FF", newDevices.getAdapter().getItem(0));
        shadowOf(newDevices).performItemClick(0);
        assertEquals("AA:BB:CC:DD:EE:FF", shadowOf(list).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void logItemTogglesTheLogViewAndTheMusicPausesWithTheScreen() throws Exception {
        openGame("play_mp_sv");
        ViewAnimator output = game.findViewById(R.id.sample_output);
        assertEquals(0, output.getDisplayedChild());
        // Each click of this item switches the displayed child between 0 and 1.
        shadowOf(game).clickMenuItem(R.id.menu_toggle_log);
        assertEquals(1, output.getDisplayedChild());
        shadowOf(game).clickMenuItem(R.id.menu_toggle_log);
        assertEquals(0, output.getDisplayedChild());

        assertTrue(LandingPage.mediaPlayer.isPlaying());
        controller.pause();
        assertFalse(LandingPage.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(LandingPage.mediaPlayer.isPlaying());
    }
}
