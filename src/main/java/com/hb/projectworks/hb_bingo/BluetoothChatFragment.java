/*
 * Runs a two-player 5x5 bingo game over a Bluetooth chat link, using BluetoothChatService for the
 * connection and mHandler to receive its events on the UI thread. The thread t sends this device's
 * grid through createGridString and sendMessage when it runs with conected set. The peer's grid
 * string arrives in MESSAGE_READ and is parsed into otherPlayerGrid. After that, each number a
 * player calls comes back as MESSAGE_WRITE (for the caller) or MESSAGE_READ (for the peer); check
 * marks it on both grids, checkGame counts finished lines, and gameOver ends the match. Grid
 * buttons, bingo letters, cut lines, play mode and the hosting activity are shared through static
 * fields of MainActivity.
 */
package com.hb.projectworks.hb_bingo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.projectworks.common.logger.Log;

import java.util.ArrayList;

/**
 * This fragment controls Bluetooth to communicate with other devices.
 */
public class BluetoothChatFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BluetoothChatFragment";
    /**
     * Static, so code outside this fragment instance can reach the input box; sendMessage clears
     * it after each write.
     */
    public static EditText mOutEditText;
    /**
     * Built in onViewCreated. Its run sends this device's grid only if conected is true, and it
     * resets that flag first, so a second run sends nothing.
     */
    public static Thread t;
    /**
     * Indexed [row][column]. Slot 0 holds the opponent's number at that cell, parsed from their
     * grid string, and slot 1 becomes 1 once that number has been called.
     */
    public static int[][][] otherPlayerGrid = new int[5][5][2];
    /**
     * Collects the parsed opponent numbers, with a ' after each cell and a ; after each row. The
     * chat line built at 164 reads the buffer before that parse appends to it.
     */
    StringBuffer logBuffer = new StringBuffer();
    /**
     * The last comma-separated field of the opponent's grid string, compared with
     * MainActivity.playMode.
     */
    String otherPlayerPlayMode = "";
    /**
     * Gate for thread t: run sends the grid only while this is true.
     */
    public static boolean conected = false;
    /**
     * While false, the next incoming message is parsed as the opponent's grid. A failed parse
     * leaves it false, so the following message is tried as a grid again.
     */
    public static boolean otherPlayerStringRecived = true;
    /**
     * False while this device's grid string is being written. MESSAGE_WRITE then shows "String
     * sent" plus counter instead of the raw grid and sets it back to true.
     */
    public static boolean myStringSent = true;
    /**
     * Becomes true once the first exchange finds both grid strings handled. It gates every
     * chat-list entry, and sendMessage clears it when no connection exists.
     */
    public static boolean connectionSuccess = false;
    /**
     * Set by checkIfAnyButtonDisabled. It is true once any cell of this device's grid is marked.
     */
    public static boolean checkIfAnyButtonDisabled = false;
    /**
     * Starts at 1 and goes up by one for each "String sent" line shown.
     */
    static int counter = 1;
    /**
     * Line ids completed on this grid, using the numbering in checkGame. Its size drives
     * disableBingoButton and the five-line win test.
     */
    ArrayList<Integer> myArrayList = new ArrayList<Integer>();
    ArrayList<Integer> otherPlayerArrayList = new ArrayList<Integer>();
    /**
     * The five letter buttons, copied from MainActivity.buttonBingo in onViewCreated.
     */
    Button[] bingO = new Button[5];
    /**
     * True while it is this device's turn to call a number. onClick sends only while it is true,
     * and it flips when check marks a called number.
     */
    boolean chance = true;
    /**
     * Set by checkGame once myArrayList holds five or more lines, and read by gameOver.
     */
    boolean me = false;
    /**
     * Set by checkGame once otherPlayerArrayList holds five or more lines.
     */
    boolean otherPlayer = false;
    int checkCount = 1;
    /**
     * True until the first incoming number is marked. Until then, every read is tried as a called
     * number whatever chance says, and each read re-evaluates the connection status.
     */
    boolean first = true;
    boolean gotResponse = false;
    /**
     * This device's grid: slot 0 is the number shown on the button and slot 1 becomes 1 when that
     * cell is marked. Slot 0 must be filled before onViewCreated copies it onto the buttons.
     */
    public static int[][][] num1 = new int[5][5][2];
    /**
     * Holds references to MainActivity.playButton, so enabling or disabling here changes the shown
     * grid.
     */
    public Button[][] playButton = new Button[5][5];
    /**
     * The last number parsed from a sent or received message. check compares cell texts and
     * opponent numbers against it.
     */
    public int gotNum = 0;
    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
    private Button mSendButton;
    /**
     * Stays null until MESSAGE_DEVICE_NAME arrives, so earlier read lines and toasts show "null".
     */
    private String mConnectedDeviceName = null;
    private ArrayAdapter<String> mConversationArrayAdapter;
    private ListView mConversationView;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Null until setupChat runs. onStart and onResume test it so the service is created only once.
     */
    private BluetoothChatService mChatService = null;
    /**
     * Emptied before each clear of the input box, so setText receives an empty sequence.
     */
    private StringBuffer mOutStringBuffer;
    // The action listener for the EditText widget, to listen for the return key
    private TextView.OnEditorActionListener mWriteListener
            = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // IME_NULL with ACTION_UP is the return key released on a hardware keyboard, so only
            // that sends the box text.
            if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
                String message = view.getText().toString();
                sendMessage(message);
            }
            // Returns true for every action, so the widget never falls back to its default editor
            // handling.
            return true;
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * BluetoothChatService posts its events here through the reference passed in setupChat.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Toasts use MainActivity.obj rather than getActivity, so they can show even while the
            // fragment is detached.
            FragmentActivity activity = MainActivity.obj;
            switch (msg.what) {
                case Constants.MESSAGE_STATE_CHANGE:
                    // connection state changed
                    switch (msg.arg1) {
                        case BluetoothChatService.STATE_CONNECTED:
                            // connected
                            mConversationArrayAdapter.clear();
                            break;
                        case BluetoothChatService.STATE_CONNECTING:
                            // connecting
                            setStatus(R.string.title_connecting);
                            break;
                        case BluetoothChatService.STATE_LISTEN:
                        case BluetoothChatService.STATE_NONE:
                            // listening or idle
                            setStatus(R.string.title_not_connected);
                            break;
                    }
                    break;
                // The service echoes each buffer it has written, so this branch sees every
                // outgoing message, both numbers and grid strings.
                case Constants.MESSAGE_WRITE:
                    // message written to the other device
                    byte[] writeBuf = (byte[]) msg.obj;
                    // construct a string from the buffer
                    String writeMessage = new String(writeBuf);
                    // The grid string is replaced by a short confirmation before the number parse
                    // below, so the parse fails and the grid is not taken as a called number.
                    if (!myStringSent) {
                        writeMessage = "String sent" + counter;
                        counter++;
                        myStringSent = true;
                    }
                    try {
                        // On this device's turn, a numeric echo is a called number. For example,
                        // tapping the cell "17" echoes "17", gotNum becomes 17, check disables
                        // that button, and chance turns false, passing the turn. Chat text fails
                        // parseInt and is ignored.
                        if (chance) {
                            gotNum = Integer.parseInt(writeMessage);
                            if (check()) {
                                chance = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Nothing reaches the chat list until the grid exchange has succeeded.
                    if (connectionSuccess)
                        mConversationArrayAdapter.add("Me:  " + writeMessage);
                    break;
                case Constants.MESSAGE_READ:
                    // message read from the other device
                    byte[] readBuf = (byte[]) msg.obj;
                    // construct a string from the valid bytes in the buffer
                    String readMessage = new String(readBuf, 0, msg.arg1);
                    // Kept so the catch can restore the text when the grid parse fails partway.
                    String originalMessage = readMessage;
                    try {
                        if (otherPlayerStringRecived == false) {
                            // The expected form is 25 numbers followed by the play mode, all
                            // comma-separated, matching createGridString, for example
                            // "5,12,...,22,play_mp_sv".
                            String[] values = readMessage.split(",");
                            otherPlayerPlayMode = values[values.length - 1];
                            // The two devices are in different modes. A non-cancelable dialog
                            // sends the user to the GAMEMODES screen and closes MainActivity.
                            if (!otherPlayerPlayMode.equals(MainActivity.playMode)) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                Intent i = new Intent("android.intent.action.GAMEMODES");
                                                startActivity(i);
                                                MainActivity.obj.finish();
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.obj);
                                builder.setCancelable(false);
                                builder.setMessage("OOPS You Both Are Playing In Different Game Mode !!!")
                                        .setPositiveButton("OK", dialogClickListener).show();
                            }
                            // Replacing the text with a non-number keeps the grid string from
                            // being parsed as a called number in the next block.
                            readMessage = "string recived" + logBuffer.toString();
                            int n = 0;
                            // values is read row-major from index 0 to 24, the same order
                            // createGridString writes. A short or non-numeric string throws, and
                            // the catch below handles it.
                            for (int q = 0; q < 5; q++) {
                                for (int r = 0; r < 5; r++) {
                                    otherPlayerGrid[q][r][0] = Integer.parseInt(values[n]);
                                    n++;
                                    logBuffer = logBuffer.append(otherPlayerGrid[q][r][0]);
                                    logBuffer = logBuffer.append("'");
                                }
                                logBuffer = logBuffer.append(";");
                            }
                            otherPlayerStringRecived = true;
                        }
                    } catch (Exception e) {
                        // On any failure, the message is treated as ordinary text and the grid is
                        // awaited again.
                        readMessage = originalMessage;
                        otherPlayerStringRecived = false;
                    }

                    try {
                        // A read is tried as a called number on the opponent's turn, or at any
                        // time before the first one is accepted. When check marks it, the turn
                        // comes back to this device and first ends.
                        if (!chance || first) {
                            gotNum = Integer.parseInt(readMessage);
                            if (check()) {
                                chance = true;
                                first = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (connectionSuccess)
                        mConversationArrayAdapter.add(mConnectedDeviceName + ":  " + readMessage);
                    // While first holds, each read updates the status. Success needs this grid
                    // sent (myStringSent) and the opponent's parsed (otherPlayerStringRecived);
                    // otherwise "Unable to connect" is shown and connectionSuccess is cleared.
                    if (first) {
                        if (myStringSent && otherPlayerStringRecived) {
                            setStatus(getString(R.string.title_connected_to, mConnectedDeviceName));
                            Toast.makeText(activity, "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                            connectionSuccess = true;
                        } else {
                            setStatus(R.string.title_not_connected);
                            Toast.makeText(activity, "Unable to connect. Try Again !!!  ", Toast.LENGTH_SHORT).show();
                            connectionSuccess = false;
                        }
                    }

                    break;
                case Constants.MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(Constants.DEVICE_NAME);
                    break;
                case Constants.MESSAGE_TOAST:
                    // toast from the chat service
                    if (null != activity) {
                        // The toast text comes from the service's Bundle under Constants.TOAST.
                        Toast.makeText(activity, msg.getData().getString(Constants.TOAST), Toast.LENGTH_SHORT).show();
                        checkIfAnyButtonDisabled();
                        // The play-again dialog appears only when the game has started (a cell is
                        // marked), connectionSuccess is false and nobody has won. "Yes" restarts
                        // the START screen in the same mode and "No" closes MainActivity.
                        if (checkIfAnyButtonDisabled) {
                            if (!connectionSuccess && !me && !otherPlayer) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                Intent i = new Intent("android.intent.action.START");
                                                i.putExtra("play_mode", MainActivity.playMode);
                                                startActivity(i);
                                                MainActivity.obj.finish();
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                //No button clicked
                                                MainActivity.obj.finish();
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.obj);
                                builder.setCancelable(false);
                                builder.setMessage("OOPS Connection Lost!!! Do You Want To Play Again?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu adds the connect and discoverable items.
        setHasOptionsMenu(true);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The device has no Bluetooth adapter. connectionSuccess is cleared and the activity
        // closes. onStart then sees the null adapter and returns.
        if (mBluetoothAdapter == null) {
            FragmentActivity activity = getActivity();
            Toast.makeText(activity, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            connectionSuccess = false;
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If Bluetooth is off, setupChat waits for the enable result in onActivityResult.
        // Otherwise the service is created here, only once. Without Bluetooth, onCreate has
        // already closed the screen.
        if (mBluetoothAdapter == null) {
            return;
        } else if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else if (mChatService == null) {
            setupChat();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service's connection work when the fragment goes away; the service is null if
        // setup never ran.
        if (mChatService != null) mChatService.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is null while the enable-Bluetooth request is pending; otherwise an idle
        // service is started again on resume.
        if (mChatService != null) {
            // restart the service if it is idle
            if (mChatService.getState() == BluetoothChatService.STATE_NONE) {
                mChatService.start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bluetooth_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupChat reads these widgets, so this method must run first. onStart and
        // onActivityResult call setupChat after the view exists.
        mConversationView = (ListView) view.findViewById(R.id.in);
        mOutEditText = (EditText) view.findViewById(R.id.edit_text_out);
        mSendButton = (Button) view.findViewById(R.id.button_send);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // Each cell takes MainActivity's button and this fragment as its listener, shows
                // slot 0 of num1, and has the marked flags of both grids reset to 0.
                playButton[i][j] = MainActivity.playButton[i][j];
                playButton[i][j].setOnClickListener(this);
                playButton[i][j].setText("" + num1[i][j][0]);
                otherPlayerGrid[i][j][1] = 0;
                num1[i][j][1] = 0;
            }
        }
        for (int p = 0; p < 5; p++) {
            bingO[p] = MainActivity.buttonBingo[p];
        }

        // The thread is only built here. When run with conected true, it clears conected, sets
        // myStringSent false so the echo is relabeled, and sends the grid. Exceptions are
        // swallowed.
        t = new Thread() {
            @Override
            public void run() {
                if (conected) {
                    try {
                        conected = false;
                        myStringSent = false;
                        createGridString();
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Wires the chat list, the return-key listener and the Send button, then creates the service
     * with mHandler. It depends on the views found in onViewCreated.
     */
    private void setupChat() {
        Log.d(TAG, "setupChat()");
        mConversationArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.message);
        mConversationView.setAdapter(mConversationArrayAdapter);
        mOutEditText.setOnEditorActionListener(mWriteListener);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is read back from the fragment's view at click time, and nothing is
                // sent if the view is already gone.
                View view = getView();
                if (null != view) {
                    TextView textView = (TextView) view.findViewById(R.id.edit_text_out);
                    String message = textView.getText().toString();
                    sendMessage(message);
                }
            }
        });
        mChatService = new BluetoothChatService(getActivity(), mHandler);
        mOutStringBuffer = new StringBuffer("");
    }

    private void ensureDiscoverable() {
        if (mBluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Asks the system to keep the device discoverable for 300 seconds. No request is made
            // if it already is.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }

    /**
     * Any state but STATE_CONNECTED aborts with a toast and clears connectionSuccess. Empty text is
     * not sent. After a write, the input field is cleared.
     */
    private void sendMessage(String message) {
        // only send while connected
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            Toast.makeText(getActivity(), R.string.not_connected, Toast.LENGTH_SHORT).show();
            connectionSuccess = false;
            return;
        }

        if (message.length() > 0) {
            // getBytes uses the platform default charset, and both handler branches decode with
            // new String using that same default.
            byte[] send = message.getBytes();
            mChatService.write(send);
            mOutStringBuffer.setLength(0);
            mOutEditText.setText(mOutStringBuffer);
        }
    }

    /**
     * Both overloads do nothing when the fragment is detached or the activity has no action bar.
     */
    private void setStatus(int resId) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        final ActionBar actionBar = activity.getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(resId);
    }

    private void setStatus(CharSequence subTitle) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        final ActionBar actionBar = activity.getActionBar();
        if (null == actionBar) {
            return;
        }
        actionBar.setSubtitle(subTitle);
    }

    /**
     * Sets the field rather than returning a value. The break and the test after the inner loop
     * leave both loops at the first disabled button.
     */
    private void checkIfAnyButtonDisabled() {
        checkIfAnyButtonDisabled = false;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (!playButton[i][j].isEnabled()) {
                    checkIfAnyButtonDisabled = true;
                    break;
                }
            }
            if (checkIfAnyButtonDisabled)
                break;
        }
    }

    /**
     * Scans all 25 cells. A button whose text equals gotNum is disabled and flagged in num1 if
     * still enabled, and the same number in otherPlayerGrid gets its flag set. checkGame then
     * runs. For example, gotNum 9 with an enabled "9" at [1][3] returns true, and an already
     * disabled "9" returns false, so the turn does not flip.
     */
    private boolean check() {
        boolean marked = false;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // gotNum + "" turns the int into its decimal text, for example 9 into "9", for a
                // comparison with the button label.
                if (playButton[i][j].getText().toString().contentEquals(gotNum + "")) {
                    if (!playButton[i][j].isEnabled())
                        marked = false;
                    else {
                        playButton[i][j].setEnabled(false);
                        num1[i][j][1] = 1;
                        marked = true;
                    }
                }
                if (otherPlayerGrid[i][j][0] == gotNum) {
                    otherPlayerGrid[i][j][1] = 1;
                }
            }
        }
        checkGame();
        return marked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come from the device picker for a secure or insecure connection, or from the
        // system dialog that enables Bluetooth.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_SECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                }
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth has just been turned on, so the service is created here instead of
                    // in onStart.
                    setupChat();
                } else {
                    Log.d(TAG, "BT not enabled");
                    Toast.makeText(getActivity(), R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
        }
    }

    private void connectDevice(Intent data, boolean secure) {
        // DeviceListActivity returns the chosen device's address as an extra, and it is resolved
        // to a BluetoothDevice for the service.
        String address = data.getExtras()
                .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mChatService.connect(device, secure);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bluetooth_chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent serverIntent = null;
        // Both scan items open the same picker. Only the request code differs, and
        // onActivityResult uses it to choose a secure or insecure connection.
        switch (item.getItemId()) {
            case R.id.secure_connect_scan:
                serverIntent = new Intent(getActivity(), DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
                return true;
            case R.id.insecure_connect_scan:
                serverIntent = new Intent(getActivity(), DeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_INSECURE);
                return true;
            case R.id.discoverable:
                ensureDiscoverable();
                return true;
        }
        // Returning false lets other handlers process menu items this fragment does not know.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped cell by view id and sends its label as the called number. The turn only
        // changes when the echo reaches MESSAGE_WRITE.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (v.getId() == playButton[i][j].getId()) {
                    String bText = playButton[i][j].getText().toString();
                    if (chance)
                        sendMessage(bText);

                }
            }
        }
    }

    /**
     * Line ids are rows 0-4, columns i + 5 (5-9), the main diagonal 11 and the anti-diagonal 12.
     * myArrayList holds my completed lines and otherPlayerArrayList the opponent's. Five or more
     * sets me or otherPlayer, and gameOver decides the result. The contains checks keep a line from
     * being counted, or vibrating, twice across calls.
     */
    private void checkGame() {
        // In "play_mp_sv" each player's lines are counted separately, so one line can count for
        // both players.
        if (MainActivity.playMode.equals("play_mp_sv")) {
            int myRowCount = 0;
            int myColumnCount = 0;
            int myDiagonal1Count = 0;
            int myDiagonal2Count = 0;
            int otherRowCount = 0;
            int otherColumnCount = 0;
            int otherDiagonal1Count = 0;
            int otherDiagonal2Count = 0;
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 5; j++) {
                    // A row counter can reach 5 only at j == 4, when every cell of row i is
                    // marked. Its id is then i, so a full row 2 adds 2.
                    if (!playButton[i][j].isEnabled()) {
                        myRowCount++;
                        if (myRowCount == 5 && !myArrayList.contains(i)) {
                            myArrayList.add(i);
                            Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(500);
                            disableBingoButton();
                        }
                    }
                    if (otherPlayerGrid[i][j][1] == 1) {
                        otherRowCount++;
                        if (otherRowCount == 5 && !otherPlayerArrayList.contains(i)) {
                            otherPlayerArrayList.add(i);

                        }
                    }
                    // The swapped index [j][i] walks column i while j moves, so rows and columns
                    // share one pass. Column i gets id i + 5, so column 0 is 5.
                    if (!playButton[j][i].isEnabled()) {
                        myColumnCount++;
                        if (myColumnCount == 5 && !myArrayList.contains(i + 5)) {
                            myArrayList.add(i + 5);
                            Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(500);
                            disableBingoButton();
                        }
                    }
                    if (otherPlayerGrid[j][i][1] == 1) {
                        otherColumnCount++;
                        if (otherColumnCount == 5 && !otherPlayerArrayList.contains(i + 5)) {
                            otherPlayerArrayList.add(i + 5);

                        }
                    }
                    // Only cells with i == j count here. The counter is not reset per row, so it
                    // reaches 5 at cell [4][4] and gives id 11.
                    if (i == j) {
                        if (!playButton[i][j].isEnabled()) {
                            myDiagonal1Count++;
                            if (myDiagonal1Count == 5 && !myArrayList.contains(11)) {
                                myArrayList.add(11);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                            }
                        }
                        if (otherPlayerGrid[i][j][1] == 1) {
                            otherDiagonal1Count++;
                            if (otherDiagonal1Count == 5 && !otherPlayerArrayList.contains(11)) {
                                otherPlayerArrayList.add(11);

                            }
                        }
                    }
                    // The cells with i + j == 4 run from [0][4] to [4][0], and a full
                    // anti-diagonal gives id 12.
                    if ((i + j) == 4) {
                        if (!playButton[i][j].isEnabled()) {
                            myDiagonal2Count++;
                            if (myDiagonal2Count == 5 && !myArrayList.contains(12)) {
                                myArrayList.add(12);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                            }
                        }

                        if (otherPlayerGrid[i][j][1] == 1) {
                            otherDiagonal2Count++;
                            if (otherDiagonal2Count == 5 && !otherPlayerArrayList.contains(12)) {
                                otherPlayerArrayList.add(12);

                            }
                        }
                    }

                }
                // row and column counters restart per line; diagonal counters run across the whole grid
                myRowCount = 0;
                myColumnCount = 0;
                otherRowCount = 0;
                otherColumnCount = 0;
            }
            // Five or more distinct lines mean a win. Both flags can become true in one call, and
            // gameOver treats that as a draw.
            if (myArrayList.size() >= 5)
                me = true;
            if (otherPlayerArrayList.size() >= 5)
                otherPlayer = true;

            gameOver();
        } else if (MainActivity.playMode.equals("play_mp_dm")) {
            int myRowCount = 0;
            int myColumnCount = 0;
            int myDiagonal1Count = 0;
            int myDiagonal2Count = 0;
            int otherRowCount = 0;
            int otherColumnCount = 0;
            int otherDiagonal1Count = 0;
            int otherDiagonal2Count = 0;
            // The order of the tests depends on chance, so the player who called the number wins a
            // line both complete on that call. check runs for this device's own call while chance
            // is still true, and for the opponent's call while it is false.
            if (chance) {
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) {
                        if (!playButton[i][j].isEnabled()) {
                            myRowCount++;
                            if (myRowCount == 5 && !myArrayList.contains(i) && !otherPlayerArrayList.contains(i)) {
                                myArrayList.add(i);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                                MainActivity.cutLines[i].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                MainActivity.cutLines[i].setVisibility(View.VISIBLE);
                            }
                        }
                        if (otherPlayerGrid[i][j][1] == 1) {
                            otherRowCount++;
                            if (otherRowCount == 5 && !otherPlayerArrayList.contains(i) && !myArrayList.contains(i)) {
                                otherPlayerArrayList.add(i);
                                MainActivity.cutLines[i].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                MainActivity.cutLines[i].setVisibility(View.VISIBLE);
                            }
                        }
                        if (!playButton[j][i].isEnabled()) {
                            myColumnCount++;
                            if (myColumnCount == 5 && !myArrayList.contains(i + 5) && !otherPlayerArrayList.contains(i + 5)) {
                                myArrayList.add(i + 5);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                                MainActivity.cutLines[i + 5].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                MainActivity.cutLines[i + 5].setVisibility(View.VISIBLE);
                            }
                        }
                        if (otherPlayerGrid[j][i][1] == 1) {
                            otherColumnCount++;
                            if (otherColumnCount == 5 && !otherPlayerArrayList.contains(i + 5) && !myArrayList.contains(i + 5)) {
                                otherPlayerArrayList.add(i + 5);
                                MainActivity.cutLines[i + 5].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                MainActivity.cutLines[i + 5].setVisibility(View.VISIBLE);
                            }
                        }
                        if (i == j) {
                            if (!playButton[i][j].isEnabled()) {
                                myDiagonal1Count++;
                                if (myDiagonal1Count == 5 && !myArrayList.contains(11) && !otherPlayerArrayList.contains(11)) {
                                    myArrayList.add(11);
                                    Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    MainActivity.cutLines[10].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                    MainActivity.cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                            if (otherPlayerGrid[i][j][1] == 1) {
                                otherDiagonal1Count++;
                                if (otherDiagonal1Count == 5 && !otherPlayerArrayList.contains(11) && !myArrayList.contains(11)) {
                                    otherPlayerArrayList.add(11);
                                    MainActivity.cutLines[10].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                    MainActivity.cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if ((i + j) == 4) {
                            if (!playButton[i][j].isEnabled()) {
                                myDiagonal2Count++;
                                if (myDiagonal2Count == 5 && !myArrayList.contains(12) && !otherPlayerArrayList.contains(12)) {
                                    myArrayList.add(12);
                                    Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    MainActivity.cutLines[11].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                    MainActivity.cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                            if (otherPlayerGrid[i][j][1] == 1) {
                                otherDiagonal2Count++;
                                if (otherDiagonal2Count == 5 && !otherPlayerArrayList.contains(12) && !myArrayList.contains(12)) {
                                    otherPlayerArrayList.add(12);
                                    MainActivity.cutLines[11].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                    MainActivity.cutLines[11].setVisibility(View.VISIBLE);
                                }

                            }
                        }

                    }
                    // row and column counters restart per line; diagonal counters run across the whole grid
                    myRowCount = 0;
                    myColumnCount = 0;
                    otherRowCount = 0;
                    otherColumnCount = 0;
                }
                if (myArrayList.size() >= 5)
                    me = true;
                if (otherPlayerArrayList.size() >= 5)
                    otherPlayer = true;

                gameOver();
            } else {
                // Same counting as above, but each cell tests the opponent's grid before this
                // device's, giving the opponent priority on a shared line.
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) {

                        if (otherPlayerGrid[i][j][1] == 1) {
                            otherRowCount++;
                            if (otherRowCount == 5 && !otherPlayerArrayList.contains(i) && !myArrayList.contains(i)) {
                                otherPlayerArrayList.add(i);
                                MainActivity.cutLines[i].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                MainActivity.cutLines[i].setVisibility(View.VISIBLE);
                            }
                        }
                        if (!playButton[i][j].isEnabled()) {
                            myRowCount++;
                            if (myRowCount == 5 && !myArrayList.contains(i) && !otherPlayerArrayList.contains(i)) {
                                myArrayList.add(i);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                                MainActivity.cutLines[i].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                MainActivity.cutLines[i].setVisibility(View.VISIBLE);
                            }
                        }
                        if (otherPlayerGrid[j][i][1] == 1) {
                            otherColumnCount++;
                            if (otherColumnCount == 5 && !otherPlayerArrayList.contains(i + 5) && !myArrayList.contains(i + 5)) {
                                otherPlayerArrayList.add(i + 5);
                                MainActivity.cutLines[i + 5].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                MainActivity.cutLines[i + 5].setVisibility(View.VISIBLE);
                            }
                        }
                        if (!playButton[j][i].isEnabled()) {
                            myColumnCount++;
                            if (myColumnCount == 5 && !myArrayList.contains(i + 5) && !otherPlayerArrayList.contains(i + 5)) {
                                myArrayList.add(i + 5);
                                Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(500);
                                disableBingoButton();
                                MainActivity.cutLines[i + 5].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                MainActivity.cutLines[i + 5].setVisibility(View.VISIBLE);
                            }
                        }
                        if (i == j) {
                            if (otherPlayerGrid[i][j][1] == 1) {
                                otherDiagonal1Count++;
                                if (otherDiagonal1Count == 5 && !otherPlayerArrayList.contains(11) && !myArrayList.contains(11)) {
                                    otherPlayerArrayList.add(11);
                                    MainActivity.cutLines[10].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                    MainActivity.cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                            if (!playButton[i][j].isEnabled()) {
                                myDiagonal1Count++;
                                if (myDiagonal1Count == 5 && !myArrayList.contains(11) && !otherPlayerArrayList.contains(11)) {
                                    myArrayList.add(11);
                                    Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    MainActivity.cutLines[10].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                    MainActivity.cutLines[10].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if ((i + j) == 4) {
                            if (otherPlayerGrid[i][j][1] == 1) {
                                otherDiagonal2Count++;
                                if (otherDiagonal2Count == 5 && !otherPlayerArrayList.contains(12) && !myArrayList.contains(12)) {
                                    otherPlayerArrayList.add(12);
                                    MainActivity.cutLines[11].setBackgroundColor(Color.parseColor(MainActivity.otherPlayerColor));
                                    MainActivity.cutLines[11].setVisibility(View.VISIBLE);
                                }

                            }
                            if (!playButton[i][j].isEnabled()) {
                                myDiagonal2Count++;
                                if (myDiagonal2Count == 5 && !myArrayList.contains(12) && !otherPlayerArrayList.contains(12)) {
                                    myArrayList.add(12);
                                    Vibrator v = (Vibrator) MainActivity.obj.getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(500);
                                    disableBingoButton();
                                    MainActivity.cutLines[11].setBackgroundColor(Color.parseColor(MainActivity.myColor));
                                    MainActivity.cutLines[11].setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                    // row and column counters restart per line; diagonal counters run across the whole grid
                    myRowCount = 0;
                    myColumnCount = 0;
                    otherRowCount = 0;
                    otherColumnCount = 0;
                }
                if (myArrayList.size() >= 5)
                    me = true;
                if (otherPlayerArrayList.size() >= 5)
                    otherPlayer = true;

                gameOver();
            }
        }
    }

    /**
     * Greys out one bingO letter per completed line: the nth line disables bingO[n - 1], so the
     * third line greys bingO[2]. Lines beyond the fifth are ignored, which keeps the index within
     * the five buttons. Callers add to myArrayList first, so the size is at least 1 here.
     */
    public void disableBingoButton() {
        if (myArrayList.size() <= 5) {
            bingO[myArrayList.size() - 1].setEnabled(false);
            bingO[myArrayList.size() - 1].setTextColor(Color.BLACK);
        }
    }

    /**
     * Ends the game only when at least one player has five lines, then opens the results screen
     * with both line lists and closes MainActivity. Clearing chance stops further taps from
     * sending.
     */
    private void gameOver() {
        if (me && !otherPlayer) {
            chance = false;
            Intent intent = new Intent("android.intent.action.RESULTS");
            intent.putExtra("SecondPlayer", "HUMAN");
            // Any mode other than "play_mp_dm" is reported as "SV".
            intent.putExtra("GameMode", (MainActivity.playMode.equals("play_mp_dm")) ? "DM" : "SV");
            intent.putExtra("ResultTransferred", "You Won !!!");
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            startActivity(intent);
            MainActivity.obj.finish();
        } else if (!me && otherPlayer) {
            chance = false;
            Intent intent = new Intent("android.intent.action.RESULTS");
            intent.putExtra("SecondPlayer", "HUMAN");
            intent.putExtra("GameMode", (MainActivity.playMode.equals("play_mp_dm")) ? "DM" : "SV");
            intent.putExtra("ResultTransferred", "You Lost !!!");
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            startActivity(intent);
            MainActivity.obj.finish();
        } else if (me && otherPlayer) {
            chance = false;
            Intent intent = new Intent("android.intent.action.RESULTS");
            intent.putExtra("SecondPlayer", "HUMAN");
            intent.putExtra("GameMode", (MainActivity.playMode.equals("play_mp_dm")) ? "DM" : "SV");
            intent.putExtra("ResultTransferred", "Game Draw !!!");
            intent.putIntegerArrayListExtra("myArrayList", myArrayList);
            intent.putIntegerArrayListExtra("otherPlayerArrayList", otherPlayerArrayList);
            startActivity(intent);
            MainActivity.obj.finish();
        }
    }

    /**
     * Writes the 25 button labels row-major, each followed by a comma, then the play mode, for
     * example "5,12,...,22,play_mp_sv". MESSAGE_READ parses this same layout, and sendMessage
     * sends nothing unless connected.
     */
    public void createGridString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                sb = sb.append(playButton[i][j].getText().toString())
                        .append(",");
            }
        }
        sb = sb.append(MainActivity.playMode);
        sendMessage(sb.toString());
    }
}
