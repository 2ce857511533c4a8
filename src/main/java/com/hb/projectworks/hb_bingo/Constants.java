package com.hb.projectworks.hb_bingo;

/**
 * Handler message codes and bundle keys shared by the chat service and its receivers; each code
 * must stay distinct so receivers can tell message types apart.
 */
public interface Constants {

    // Message types sent from the BluetoothChatService Handler
        public static final int MESSAGE_STATE_CHANGE = 1;
        public static final int MESSAGE_READ = 2;
        public static final int MESSAGE_WRITE = 3;
        public static final int MESSAGE_DEVICE_NAME = 4;
        public static final int MESSAGE_TOAST = 5;

        // Key names received from the BluetoothChatService Handler
        public static final String DEVICE_NAME = "device_name";
        public static final String TOAST = "toast";

}
