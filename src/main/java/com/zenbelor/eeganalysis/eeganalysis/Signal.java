/*
 * Loads EEG recordings in two forms. A text .dat file is split into 40 per-channel point lists
 * plus electrode labels. A binary recording of 90-byte frames is unpacked into 3-byte samples
 * stored channel after channel in LpSignal, converted to scaled doubles in _lpSigData21, and six
 * channel pairs are then swapped. ReadSignalFromFile is the public entry and, as written, reaches
 * only the text reader. The sample accessors index LpSignal through ChannelLength and SampleByte,
 * so those fields and AllocateMemory21 must be set before they are called.
 */
package com.zenbelor.eeganalysis.eeganalysis;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class  Signal {

    public enum enRefType{
        M1M2,M1,M2,Average,SelfTest,
    }
    public enum enSigType{
        M21,DAT,
    }


    /**
     * Null until AllocateMemory21 has run; filled only by the binary reader.
     */
    public double[][] getData() {
            return _lpSigData21;
    }
    public List_data[] getDataList() {
        return dataList;
    }
    /**
     * Scale per raw count for non-negative samples; the negative factor is applied to the
     * magnitude of negative samples, so the result keeps its sign.
     */
    private double  _ampcor_zheng  = 0.00000029802336598556804;
    private double _ampcor_fushu = -0.00000029802336598556804;

    public byte[] LpSignal;
    private byte[] _lpSignal;
    private double[][] _lpSigData21;
    private float[] m_amp;
    public int ChannelCount;
    public int ChannelLength;
    public int SRNo;
    public int SampleRate;
    public int SampleBits;
    public int SampleByte;
    enSigType menSigType;

    private static final String FILENAME = "123.dat";
    /**
     * Only names ending in "dat" (case-sensitive) are read; any other name returns false and
     * leaves menSigType unchanged, while a failed .dat read still sets DAT.
     */
    public boolean ReadSignalFromFile(String Filename) {
        boolean bReturn = false;
        if (Filename.endsWith("dat")) {
            bReturn = ReadSignalAsDAT(Filename);
            menSigType = enSigType.DAT;
        }
        return bReturn;
    }
    private List_data[] dataList;
    private boolean ReadSignalAsDAT(String FileName) {
        File file = new File(FileName);
        dataList = new List_data[40];
        for (int i = 0; i < dataList.length; i++) {
            dataList[i] = new List_data();
        }
        // Each read line advances the counter exactly once, which is why the data branch
        // increments before its continue.
        int line =1;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String tempString = null;
            while ((tempString = reader.readLine()) != null){

                // line 11 holds the electrode labels
                if (line == 11){
                    for (int i = 0; i < dataList.length; i++) {
                        String[] strs = tempString.split(" ");
                        // A label such as "[Fp1]" becomes " Fp1": the opening bracket turns into a
                        // space and the closing one is dropped.
                        dataList[i].Electrode_Labels = strs[i].replace("["," ").replace("]","");
                    }
                }
                // sample rows start at line 17, one column per channel
                if (line >=17){
                    // Column i goes to channel i; columns must be separated by single spaces and
                    // parse as floats, since an empty or non-numeric token fails the read.
                    String[] strs = tempString.split(" ");
                    for (int i = 0; i<strs.length;i++){
                        dataList[i].Points.add(Float.parseFloat(strs[i]));
                    }
                    line++;
                    continue;
                }
                line++;
            }
            // Reaching end of file counts as success even when no row from 17 on exists, which
            // leaves every Points list empty.
            return true;
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
    byte[] readbuf;
    private boolean ReadSignalAsM21(String FileName) {
        boolean bReturn=true;
        File file = new File(Environment.getExternalStorageDirectory(),FILENAME);
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try {
                FileInputStream fin = new FileInputStream(file);
                int length = fin.available();
                readbuf = new byte[length];
                fin.read(readbuf);
                bReturn = true;
                fin.close();
            }catch (Exception e){
                bReturn = false;
            }

        }

        // header magic numbers are checked but not enforced
        int Label0 =235;
        int Label1 = 144;
        if (readbuf[0] == Label0 && readbuf[1] != Label1) {
        }
        Label0 = 85;
        if (readbuf[4] != Label0) {
        }

        // Byte 5 selects the rate: codes 1 to 5 give 2000, 1000, 500, 250 and 125 with SRNo 0 to
        // 4; any other code falls back to 500 and SRNo 2.
        switch (readbuf[5]) {
            case 1:
                SampleRate = 2000;
                SRNo = 0;
                break;
            case 2:
                SampleRate = 1000;
                SRNo = 1;
                break;
            case 3:
                SampleRate = 500;
                SRNo = 2;
                break;
            case 4:
                SampleRate = 250;
                SRNo = 3;
                break;
            case 5:
                SampleRate = 125;
                SRNo = 4;
                break;
            default:
                SampleRate = 500;
                SRNo = 2;
                break;
        }
        SampleBits = 22;
        SampleByte =3;
        ChannelCount = 20;

        // each 90-byte frame holds one sample of every channel
        ChannelLength = readbuf.length/90;
        // Integer division drops a trailing partial frame, e.g. a 9050-byte buffer gives 100
        // samples per channel.
        AllocateMemory21(ChannelCount, ChannelLength, SampleByte);

        int nIndex = 0;
        int SampleLength = ChannelLength;
        for (int i = 0; i < ChannelCount; i++) {
            for (int j = 0; j < SampleLength; j++) {
                // In the file, sample j of channel i sits at j*90 + i*4 + 10, so channel 1, sample
                // 2 reads bytes 194 to 196; only 3 bytes of each 4-byte slot are copied.
                nIndex = (i * ChannelLength + j) * SampleByte;
                int position =j* 90 +i*4+10;
                LpSignal[nIndex] = readbuf[position];
                LpSignal[nIndex + 1] = readbuf[position + 1];
                LpSignal[nIndex + 2] = readbuf[position + 2];
                // Converted right after its bytes are copied, because GetPhysicalData21ch reads
                // them back from LpSignal.
                _lpSigData21[i][j] = GetPhysicalData21ch(i, j);
            }
        }


        // The swaps run after conversion, so they reorder only _lpSigData21, while LpSignal keeps
        // file order.
        ExchangeChannel(_lpSigData21[0], _lpSigData21[2]);
        ExchangeChannel(_lpSigData21[3], _lpSigData21[5]);
        ExchangeChannel(_lpSigData21[6], _lpSigData21[10]);
        ExchangeChannel(_lpSigData21[7], _lpSigData21[9]);
        ExchangeChannel(_lpSigData21[11], _lpSigData21[14]);
        ExchangeChannel(_lpSigData21[12], _lpSigData21[13]);
        return bReturn;
    }

    /**
     * Copies contents rather than swapping references, so arry2 must be at least as long as arry1.
     */
    private void ExchangeChannel(double[] arry1, double[] arry2) {
        int nlen = arry1.length;
        double[] arrytemp = new double[nlen];
        System.arraycopy(arry1, 0, arrytemp, 0, nlen);
        System.arraycopy(arry2, 0, arry1, 0, nlen);
        System.arraycopy(arrytemp, 0, arry2, 0, nlen);


    }

    public void AllocateMemory21(int channelcount, int channellength,
                                 int samplebyte) {
        try {
            _lpSignal = null;
            _lpSigData21 = null;

            LpSignal = new byte[channelcount * channellength * samplebyte];
            _lpSigData21 = new double[channelcount][];
            for (int i = 0; i < channelcount; i++) {
                _lpSigData21[i] = new double[channellength];
            }
        } catch (Exception e) {

        }
    }

    public double GetPhysicalData21ch(int channel, int pos) {
        int nData = 0;
        double tdData = 0;
        nData = GetRawData21ch(channel, pos);
        // bit 23 is the sign bit of the 24-bit sample
        if (0 == (nData & 0x800000)) {
            tdData = nData * _ampcor_zheng;
        } else {
            // Two's complement negation: for raw 0xFFFFFF, ~ gives 0xFF000000, adding 1 gives
            // 0xFF000001 and the mask leaves 1, so the value is one negative scale step.
            nData =
                    (~nData + 1);
            nData = nData & 0xffffff;
            tdData = nData * _ampcor_fushu;
        }

        return tdData;
    }

    public int GetRawData21ch(int channel, int pos) {

        int nData = 0;

        int iSht = 0;
        int nIndex = (ChannelLength * channel + pos) * SampleByte;

        // assemble the sample big-endian
        for (int ii = 0; ii < SampleByte; ii++) {
            // Shifts of 16, 8 and 0 turn bytes 0x01, 0x02, 0x03 into 0x010203 (66051); the fixed 2
            // assumes SampleByte is 3.
            iSht = (2 - ii) * 8;
            // Masking with 0xff stops Java's signed byte from spreading sign bits into the int.
            int a = LpSignal[nIndex] & 0xff;
            nData = (nData + (a << iSht));
            nIndex++;
        }

        return nData;
    }


}
