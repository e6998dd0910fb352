/*
 * Checks how Signal decodes raw samples and that reading a recording fails on a missing or
 * malformed file.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class SignalTest {

    /**
     * Scale from one raw count to the physical value that GetPhysicalData21ch is expected to
     * apply.
     */
    private static final double PER_COUNT = 0.00000029802336598556804;

    @Test
    public void rawSamplesAreThreeByteBigEndianWithBit23AsSign() {
        Signal signal = new Signal();
        signal.AllocateMemory21(2, 3, 3);
        signal.ChannelLength = 3;
        signal.SampleByte = 3;
        // The index is (channel·ChannelLength + sample)·SampleByte = (1·3 + 2)·3 = 15, so bytes 15
        // to 17 hold channel 1, sample 2.
        int at = (1 * 3 + 2) * 3; // channel 1, sample 2
        signal.LpSignal[at] = 0x12;
        signal.LpSignal[at + 1] = 0x34;
        signal.LpSignal[at + 2] = 0x56;
        signal.LpSignal[0] = (byte) 0xff; // channel 0, sample 0
        signal.LpSignal[1] = (byte) 0xff;
        signal.LpSignal[2] = (byte) 0xfe;

        // The bytes 0x12, 0x34 and 0x56 are read most significant first, giving 0x123456 =
        // 1193046.
        assertEquals(0x123456, signal.GetRawData21ch(1, 2));
        assertEquals(0x123456 * PER_COUNT, signal.GetPhysicalData21ch(1, 2), 1e-15);
        // With bit 23 set, the raw value stays unsigned at 16777214, while the physical value
        // treats it as 16777214 − 16777216 = −2 counts.
        assertEquals(0xfffffe, signal.GetRawData21ch(0, 0));
        assertEquals(-2 * PER_COUNT, signal.GetPhysicalData21ch(0, 0), 1e-15);
        // Bytes that were never written read as zero.
        assertEquals(0, signal.GetRawData21ch(1, 0));
        assertEquals(3, signal.getData()[1].length);
    }

    @Test
    public void aMissingOrMalformedDatFileIsNotRead() throws Exception {
        File missing = new File(System.getProperty("java.io.tmpdir"), "missing-recording.dat");
        // Deleting first makes sure the file is absent whatever earlier runs left behind.
        missing.delete();
        assertFalse(new Signal().ReadSignalFromFile(missing.getPath()));
        File malformed = Recordings.write("malformed.dat", 1);
        // An extra row with a non-numeric token after the valid data is enough for the read to
        // return false.
        Files.write(malformed.toPath(), "1 x\n".getBytes(), StandardOpenOption.APPEND);
        assertFalse(new Signal().ReadSignalFromFile(malformed.getPath()));
    }
}
