package com.hb.projectworks.hb_bingo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The link between two phones over Bluetooth RFCOMM. It listens for an incoming link, secure and
 * insecure at once, makes an outgoing one, and reports to the handler with the codes and keys of
 * Constants, and its state in the STATE_ codes.
 */
public class BluetoothChatService {

    static final int STATE_NONE = 0;
    static final int STATE_LISTEN = 1;
    static final int STATE_CONNECTING = 2;
    static final int STATE_CONNECTED = 3;

    // This game's own service records, one for each kind of link
    private static final String NAME_SECURE = "HBBingoSecure";
    private static final String NAME_INSECURE = "HBBingoInsecure";
    static final UUID UUID_SECURE = UUID.fromString("3c1d7a52-6f0e-4b8a-9d21-5e4f8b7a6c10");
    static final UUID UUID_INSECURE = UUID.fromString("3c1d7a52-6f0e-4b8a-9d21-5e4f8b7a6c11");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private AcceptThread mSecureAcceptThread;
    private AcceptThread mInsecureAcceptThread;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState = STATE_NONE;

    public BluetoothChatService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Drops any link or attempt and listens for an incoming one.
     */
    public synchronized void start() {
        cancelLinks();
        if (mSecureAcceptThread == null) {
            mSecureAcceptThread = new AcceptThread(true);
            mSecureAcceptThread.start();
        }
        if (mInsecureAcceptThread == null) {
            mInsecureAcceptThread = new AcceptThread(false);
            mInsecureAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Drops any link or attempt and links to the device; listening goes on meanwhile.
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        cancelLinks();
        mConnectThread = new ConnectThread(device, secure);
        mConnectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Takes over a linked socket, then starts the fragment's thread that sends this side's grid;
     * the other side's grid is the next thing read.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelLinks();
        stopListening();
        BluetoothChatFragment.otherPlayerStringRecived = false;
        BluetoothChatFragment.conected = true;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        report(Constants.MESSAGE_DEVICE_NAME, Constants.DEVICE_NAME, device.getName());
        setState(STATE_CONNECTED);
        // A thread runs once, so each link runs the fragment's thread in a new one.
        new Thread(BluetoothChatFragment.t).start();
    }

    public synchronized void stop() {
        cancelLinks();
        stopListening();
        setState(STATE_NONE);
    }

    /**
     * Sends the bytes if linked; the handler gets them back as MESSAGE_WRITE.
     */
    public void write(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED)
                return;
            r = mConnectedThread;
        }
        r.write(out);
    }

    private void cancelLinks() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private void stopListening() {
        if (mSecureAcceptThread != null) {
            mSecureAcceptThread.cancel();
            mSecureAcceptThread = null;
        }
        if (mInsecureAcceptThread != null) {
            mInsecureAcceptThread.cancel();
            mInsecureAcceptThread = null;
        }
    }

    /**
     * A link could not be made or was lost: the game learns it has no link, the player gets the
     * toast, and this side listens again.
     */
    private synchronized void linkDown(String text) {
        BluetoothChatFragment.connectionSuccess = false;
        report(Constants.MESSAGE_TOAST, Constants.TOAST, text);
        start();
    }

    /** Sends the handler a message that carries one string under its key. */
    private void report(int what, String key, String value) {
        Message msg = mHandler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private static void close(BluetoothSocket socket) {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException e) {
        }
    }

    /**
     * Waits for the other phone to link; closing the server socket ends it.
     */
    private class AcceptThread extends Thread {
        private BluetoothServerSocket mmServerSocket;

        AcceptThread(boolean secure) {
            try {
                mmServerSocket = secure
                        ? mAdapter.listenUsingRfcommWithServiceRecord(NAME_SECURE, UUID_SECURE)
                        : mAdapter.listenUsingInsecureRfcommWithServiceRecord(NAME_INSECURE, UUID_INSECURE);
            } catch (IOException e) {
            }
        }

        public void run() {
            while (mmServerSocket != null) {
                BluetoothSocket socket;
                try {
                    socket = mmServerSocket.accept();
                } catch (IOException e) {
                    return;
                }
                synchronized (BluetoothChatService.this) {
                    if (mState == STATE_LISTEN || mState == STATE_CONNECTING)
                        connected(socket, socket.getRemoteDevice());
                    else
                        close(socket);
                }
            }
        }

        void cancel() {
            try {
                if (mmServerSocket != null)
                    mmServerSocket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Links to one device; a failure is reported unless the attempt was cancelled.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final boolean mmSecure;
        private volatile BluetoothSocket mmSocket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            mmDevice = device;
            mmSecure = secure;
        }

        public void run() {
            // Discovery slows a link down
            mAdapter.cancelDiscovery();
            try {
                mmSocket = mmSecure
                        ? mmDevice.createRfcommSocketToServiceRecord(UUID_SECURE)
                        : mmDevice.createInsecureRfcommSocketToServiceRecord(UUID_INSECURE);
                mmSocket.connect();
            } catch (IOException e) {
                close(mmSocket);
                synchronized (BluetoothChatService.this) {
                    if (mConnectThread == this) {
                        mConnectThread = null;
                        linkDown("Unable to connect device");
                    }
                }
                return;
            }
            synchronized (BluetoothChatService.this) {
                if (mConnectThread != this) {
                    close(mmSocket);
                    return;
                }
                mConnectThread = null;
                connected(mmSocket, mmDevice);
            }
        }

        void cancel() {
            close(mmSocket);
        }
    }

    /**
     * Reads from the link until it ends; a loss is reported unless the link was closed here.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
        }

        public void run() {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = mmSocket.getInputStream();
                int bytes;
                while ((bytes = in.read(buffer)) != -1) {
                    mHandler.obtainMessage(Constants.MESSAGE_READ, bytes, -1,
                            Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
            } catch (IOException e) {
            }
            synchronized (BluetoothChatService.this) {
                if (mConnectedThread == this) {
                    mConnectedThread = null;
                    linkDown("Device connection was lost");
                }
            }
        }

        void write(byte[] buffer) {
            try {
                mmSocket.getOutputStream().write(buffer);
                mHandler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
            }
        }

        void cancel() {
            close(mmSocket);
        }
    }
}
