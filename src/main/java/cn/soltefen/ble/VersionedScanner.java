/*
 * Scans for BLE advertisers through whichever API the running SDK offers and passes on only those
 * whose complete 128-bit service UUID list carries the configured UUID first. newInstance picks
 * LegacyScanner below Lollipop, which uses adapter.startLeScan, and LollipopScanner from Lollipop
 * on, which uses BluetoothLeScanner. Both send each raw scan record through isIGateRecord and call
 * the shared listener on a match. startScan must come before stopScan on the same instance.
 */
package cn.soltefen.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

/**
 * Implementation of BLE scanners for both new and old versions: LollipopScanner and
 * LegacyScanner. Lollipop (SDK 21) needs new interface BluetoothLeScanner, while
 * former SDK versions used the Bluetooth adapter to perform scannings.
 */
public abstract class VersionedScanner {

    BluetoothAdapter adapter;
    /**
     * Static, so every scanner compares against the UUID given to the most recently constructed
     * instance, not the one it was built with.
     */
    static UUID scanUuid;

    public static VersionedScanner newInstance(BluetoothAdapter adapter, UUID serviceUuid, OnScanResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new LegacyScanner(adapter, serviceUuid, listener);
        } else {
            return new LollipopScanner(adapter, serviceUuid, listener);
        }
    }

    public interface OnScanResultListener {
        void iGateDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    public VersionedScanner(BluetoothAdapter adapter, UUID serviceUuid, OnScanResultListener listener) {
        this.adapter = adapter;
        this.scanUuid = serviceUuid;
        this.listener = listener;
    }

    public abstract void startScan();

    public abstract void stopScan();

    OnScanResultListener listener;

    /**
     * Walks the advertising structures in order, each a length byte counting the type byte plus
     * data, then the type, then the data. Returns true on the first 0x07 structure whose first 16
     * data bytes equal scanUuid; further UUIDs in that same structure are not checked.
     */
    private static boolean isIGateRecord(byte[] record) {
        /**
         * Advertising data structure format
         * len        Length of type and data
         * ad_type    Complete list of 128-bit service UUIDs (0x07)
         * uuid       16 bytes, little endian
         */

        int n = record.length;
        for (int ix = 0; ix < n;) {

            int len = record[ix++] & 0xff;
            int type = -1;

            // A zero length marks the end of significant data, as in a zero-padded record.
            if (len == 0)
                break;

            // Stops on a structure claiming more bytes than remain, so the reads below stay inside
            // the array.
            if (len > n - ix)
                break;

            type = record[ix++];

            // len >= 17 means the type byte plus at least one full 16-byte UUID.
            if (type == 0x07 && len >= 17) {
                int i;
                UUID testUuid;
                long msb = 0, lsb = 0;
                StringBuffer sb = new StringBuffer();
                // Bytes are little endian: data byte k (0 to 7) fills bits 8k to 8k+7 of lsb, so
                // data 01 00 00 00 00 00 00 00 gives lsb 1, and byte 7 becomes the top byte.
                for (i = ix; i < ix + 8; ++i) {
                    lsb |= (((long) ((int) record[i])) & 0xffl) << ((i - ix) << 3);
                    sb.append(String.format("%02x ", record[i]));
                }
                // Data bytes 8 to 15 fill msb the same way, so the last byte of the field is the
                // UUID's most significant byte.
                for (; i < ix + 16; ++i) {
                    msb |= (((long) ((int) record[i])) & 0xffl) << ((i - ix - 8) << 3);
                    sb.append(String.format("%02x ", record[i]));
                }
                testUuid = new UUID(msb, lsb);
                if (testUuid.compareTo(scanUuid) == 0) {
                    Log.i("------", "New device found " + sb);
                    return true;
                }

                Log.i("------", "not igate device " + sb);
            }

            // ix sits just past the type byte, so adding len - 1 lands on the next length byte;
            // for 0x11, 0x07 and 16 data bytes, ix goes from 2 to 18. The UUID loops use i and
            // leave ix untouched.
            ix += len - 1;

        }

        return false;

    }

    private static class LollipopScanner extends VersionedScanner {

        /**
         * Takes the raw record bytes from the ScanResult so this path uses the same matching as
         * the legacy one.
         */
        private ScanCallback scanCallback = new ScanCallback() {
            public void onScanResult(int callbackType, ScanResult result) {
                if (isIGateRecord(result.getScanRecord().getBytes())) {
                    listener.iGateDeviceFound(result.getDevice(),
                            result.getRssi(), result.getScanRecord().getBytes());
                }
            }
        };

        BluetoothLeScanner leScanner = null;

        public LollipopScanner(BluetoothAdapter adapter, UUID serviceUuid,
                OnScanResultListener listener) {
            super(adapter, serviceUuid, listener);
        }

        @Override
        public void startScan() {
            // The adapter's scanner is fetched on the first start and reused; stopScan depends on
            // this having happened.
            if (leScanner == null) {
                leScanner = adapter.getBluetoothLeScanner();
            }

            leScanner.startScan(scanCallback);
        }

        @Override
        public void stopScan() {
            leScanner.stopScan(scanCallback);
        }

    }

    private static class LegacyScanner extends VersionedScanner {

        private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                if (isIGateRecord(scanRecord)) {
                    listener.iGateDeviceFound(device, rssi, scanRecord);
                }

            }
        };

        public LegacyScanner(BluetoothAdapter adapter, UUID serviceUuid,
                OnScanResultListener listener) {
            super(adapter, serviceUuid, listener);
        }

        @Override
        public void startScan() {
            // The same callback object is passed to start and stop so the adapter can pair the
            // stop with this scan.
            adapter.startLeScan(leScanCallback);
        }

        @Override
        public void stopScan() {
            adapter.stopLeScan(leScanCallback);
        }

    }

}
