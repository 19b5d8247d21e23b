/*
 * Holds a labelled navigation header that parse decodes from raw bytes, with getters and setters
 * for the label, priority and start-sound flag.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.navigation.serialize.ByteSerializer;

public class NavHeader {
    private String label;
    private int priority;
    private int startSoundFlag;
    private int index;

    /**
     * Reads a header of at least 12 bytes as three little-endian ints: priority at offset 0,
     * start-sound flag at offset 4 and index at offset 8. A shorter array throws.
     */
    public static NavHeader parse(String label, byte[] header) {
        NavHeader instance = new NavHeader();
        instance.label = label;
        // One four-byte buffer is reused for all three fields. Each arraycopy overwrites all four
        // bytes before bytesToInt reads them, so no earlier value carries into the next field.
        byte[] temp = new byte[4];
        System.arraycopy(header, 0, temp, 0, 4);
        instance.priority = ByteSerializer.bytesToInt(temp);
        System.arraycopy(header, 4, temp, 0, 4);
        instance.startSoundFlag = ByteSerializer.bytesToInt(temp);
        System.arraycopy(header, 8, temp, 0, 4);
        instance.index = ByteSerializer.bytesToInt(temp);
        return instance;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStartSoundFlag() {
        return startSoundFlag;
    }

    public void setStartSoundFlag(int startSoundFlag) {
        this.startSoundFlag = startSoundFlag;
    }

}
