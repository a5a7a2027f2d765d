/*
 * Checks AesEaxKeyManager on Robolectric: how it parses serialized Tink AES-EAX keys and builds an
 * Aead from them, plus static helpers it also carries for FLAC frame headers, stored-string
 * decryption, files, map capacity and input sources. The key tests vary one field at a time
 * through serialization; the file test works inside a TemporaryFolder, so nothing outlives a run.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.AesEaxParams;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesEaxKeyManagerTest {
    /**
     * Only this type URL is accepted; the same proto under the AesGcmKey URL is refused below.
     */
    static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesEaxKey";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    final AesEaxKeyManager manager = new AesEaxKeyManager();

    /**
     * Builds a key proto with the given version, keySize key bytes and IV size, then wraps it with
     * the output prefix and id; a null id suits prefixes that carry none, such as RAW.
     */
    static ProtoKeySerialization serialization(String typeUrl, int version, int keySize, int ivSize,
            OutputPrefixType prefix, Integer id) throws GeneralSecurityException {
        ByteString value = com.google.crypto.tink.proto.AesEaxKey.newBuilder().setVersion(version)
                .setKeyValue(ByteString.copyFrom(new byte[keySize]))
                .setParams(AesEaxParams.newBuilder().setIvSize(ivSize)).build().toByteString();
        return ProtoKeySerialization.create(typeUrl, value, KeyData.KeyMaterialType.SYMMETRIC, prefix, id);
    }

    @Test
    public void parsesKeyWithVariantAndIdAndMakesWorkingAead() throws Exception {
        // TINK with id 42 gives Variant.TINK and keeps 42 as the id requirement; the
        // encrypt-then-decrypt round trip with null associated data shows the primitive works with
        // a 32-byte key and 16-byte IV.
        AesEaxKey key = (AesEaxKey) manager.parseKey(serialization(TYPE_URL, 0, 32, 16, OutputPrefixType.TINK, 42), null);
        assertEquals(AesEaxParameters.Variant.TINK, key.getParameters().getVariant());
        assertEquals(Integer.valueOf(42), key.getIdRequirementOrNull());
        assertEquals(32, key.getParameters().getKeySizeBytes());
        Aead aead = manager.constructPrimitive(key);
        assertArrayEquals("poem".getBytes(), aead.decrypt(aead.encrypt("poem".getBytes(), null), null));

        // RAW maps to NO_PREFIX and drops the id requirement; a 16-byte key with a 12-byte IV is
        // accepted.
        key = (AesEaxKey) manager.parseKey(serialization(TYPE_URL, 0, 16, 12, OutputPrefixType.RAW, null), null);
        assertEquals(AesEaxParameters.Variant.NO_PREFIX, key.getParameters().getVariant());
        assertNull(key.getIdRequirementOrNull());
        // LEGACY and CRUNCHY prefixes both map to the CRUNCHY variant, and a 24-byte key is
        // accepted.
        key = (AesEaxKey) manager.parseKey(serialization(TYPE_URL, 0, 24, 16, OutputPrefixType.LEGACY, 7), null);
        assertEquals(AesEaxParameters.Variant.CRUNCHY, key.getParameters().getVariant());
        key = (AesEaxKey) manager.parseKey(serialization(TYPE_URL, 0, 16, 16, OutputPrefixType.CRUNCHY, 7), null);
        assertEquals(AesEaxParameters.Variant.CRUNCHY, key.getParameters().getVariant());
    }

    @Test
    public void rejectsBadKeySerializations() throws Exception {
        // A wrong type URL throws IllegalArgumentException, not the GeneralSecurityException the
        // other failures give.
        assertThrows(IllegalArgumentException.class, () -> manager.parseKey(
                serialization("type.googleapis.com/google.crypto.tink.AesGcmKey", 0, 16, 16, OutputPrefixType.TINK, 1), null));
        // Version 1 is refused, and the message names version 0 as the only one accepted.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class, () -> manager.parseKey(
                serialization(TYPE_URL, 1, 16, 16, OutputPrefixType.TINK, 1), null));
        assertEquals("Only version 0 keys are accepted", e.getMessage());
        // A 20-byte key fails with InvalidAlgorithmParameterException; 16, 24 and 32 bytes pass in
        // the test above.
        assertThrows(InvalidAlgorithmParameterException.class, () -> manager.parseKey(
                serialization(TYPE_URL, 0, 20, 16, OutputPrefixType.TINK, 1), null));
        // An 8-byte IV is refused, while 12 and 16 pass above.
        e = assertThrows(GeneralSecurityException.class, () -> manager.parseKey(
                serialization(TYPE_URL, 0, 16, 8, OutputPrefixType.TINK, 1), null));
        assertTrue(e.getMessage().startsWith("Invalid IV size in bytes 8"));
        e = assertThrows(GeneralSecurityException.class, () -> manager.parseKey(
                serialization(TYPE_URL, 0, 16, 16, OutputPrefixType.UNKNOWN_PREFIX, 1), null));
        assertTrue(e.getMessage().startsWith("Unable to parse OutputPrefixType"));
        // A one-byte value that does not parse as the key proto must fail with the parse message
        // rather than an unchecked exception.
        ProtoKeySerialization garbage = ProtoKeySerialization.create(TYPE_URL, ByteString.copyFrom(new byte[] {(byte) 0xff}),
                KeyData.KeyMaterialType.SYMMETRIC, OutputPrefixType.TINK, 1);
        e = assertThrows(GeneralSecurityException.class, () -> manager.parseKey(garbage, null));
        assertEquals("Parsing AesEaxcKey failed", e.getMessage());
        // e given a plain Object throws ClassCastException.
        assertThrows(ClassCastException.class, () -> manager.e(new Object()));
    }

    // 44.1 kHz stereo 16-bit stream, 4096-sample blocks.
    static final FlacStreamMetadata STREAM = new FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 0, new ArrayList<>(), new ArrayList<>());

    /**
     * Builds a six-byte frame header with sync as its second byte and, in the last byte, the CRC-8
     * of the first five; badCrc flips that checksum's lowest bit so it no longer matches.
     */
    static ParsableByteArray frame(int sync, boolean badCrc) {
        byte[] bytes = {(byte) 0xff, (byte) sync, (byte) 0xc9, 0x18, 0x05, 0};
        bytes[5] = (byte) (Util.crc8(bytes, 0, 5, 0) ^ (badCrc ? 1 : 0));
        return new ParsableByteArray(bytes);
    }

    @Test
    public void flacFrameHeaderCheck() {
        FlacFrameReader.SampleNumberHolder holder = new FlacFrameReader.SampleNumberHolder();
        // The expected sync must equal the header's first two bytes; a match with an intact
        // checksum returns true and writes the sample number into holder.
        assertTrue(AesEaxKeyManager.isValidBlock(frame(0xf8, false), STREAM, 0xfff8, holder));
        // With the 0xfff8 sync the coded number is multiplied by the stream's 4096-sample block
        // size, giving 5 × 4096 = 20480.
        assertEquals(5 * 4096, holder.sampleNumber);
        assertTrue(AesEaxKeyManager.isValidBlock(frame(0xf9, false), STREAM, 0xfff9, holder));
        // With 0xfff9 the same coded number is taken as a sample number as it stands, so holder
        // reads 5; the holder is reused and each successful call overwrites it.
        assertEquals(5, holder.sampleNumber);
        assertFalse(AesEaxKeyManager.isValidBlock(frame(0xf8, false), STREAM, 0xfff9, holder));
        assertFalse(AesEaxKeyManager.isValidBlock(frame(0xf8, true), STREAM, 0xfff8, holder));

        // Supplies the bytes that block-size codes 6 and 7 read in turn, so those two assertions
        // rely on their order.
        ParsableByteArray extra = new ParsableByteArray(new byte[] {9, 1, 0});
        assertEquals(-1, AesEaxKeyManager.readBlockSize(extra, 0));
        assertEquals(192, AesEaxKeyManager.readBlockSize(extra, 1));
        // Codes 2 to 5 follow 576 × 2^(code − 2), so 5 gives 576 × 8 = 4608; code 1 is the fixed
        // 192 and code 0 has no size, hence -1.
        assertEquals(4608, AesEaxKeyManager.readBlockSize(extra, 5));
        assertEquals(10, AesEaxKeyManager.readBlockSize(extra, 6));
        assertEquals(257, AesEaxKeyManager.readBlockSize(extra, 7));
        // Codes 8 to 15 follow 256 × 2^(code − 8): 8 gives 256 and 15 gives 256 × 128 = 32768.
        assertEquals(256, AesEaxKeyManager.readBlockSize(extra, 8));
        assertEquals(32768, AesEaxKeyManager.readBlockSize(extra, 15));
    }

    @Test
    public void decryptStringReadsPoemKeyAndZeroFillsBadInput() throws Exception {
        // The same 16 bytes serve as AES key and as CBC IV, so decryptString must set up both the
        // same way to get "Lantern" back from the Base64 text.
        byte[] key = "YOUR_AES_KEY\0\0\0\0".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        String stored = Base64.encodeToString(cipher.doFinal("Lantern".getBytes("UTF-8")), Base64.NO_WRAP);
        assertEquals("Lantern", manager.decryptString(stored));
        // Base64 text that is not a valid ciphertext comes back as four NUL characters instead of
        // throwing.
        assertEquals("\0\0\0\0", manager.decryptString("abcd"));
    }

    @Test
    public void fileHelpers() throws Exception {
        File root = folder.getRoot();
        // An empty directory or file name yields null rather than a File.
        assertNull(AesEaxKeyManager.resolveFile("", "a.txt", root));
        assertNull(AesEaxKeyManager.resolveFile("poems", "", root));
        // Otherwise the path is root/dir/name, and the parent directory is created on the way.
        File file = AesEaxKeyManager.resolveFile("poems", "a.txt", root);
        assertEquals(new File(root, "poems/a.txt"), file);
        assertTrue(file.getParentFile().isDirectory());

        assertTrue(AesEaxKeyManager.writeBytes(file, new byte[] {1, 2}));
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(file.toPath()));
        // Writing to a path that is a directory returns false instead of throwing.
        assertFalse(AesEaxKeyManager.writeBytes(root, new byte[] {1}));

        // false leaves the existing file alone; true turns the same path into a directory, so the
        // bytes written above are gone.
        AesEaxKeyManager.ensureDirectory(file, false);
        assertTrue(file.isFile());
        AesEaxKeyManager.ensureDirectory(file, true);
        assertTrue(file.isDirectory());

        // Returns true after removing a whole tree, and also for a path that never existed.
        assertTrue(AesEaxKeyManager.deleteRecursively(new File(root, "poems")));
        assertFalse(new File(root, "poems").exists());
        assertTrue(AesEaxKeyManager.deleteRecursively(new File(root, "missing")));
    }

    @Test
    public void capacityAndInputSource() {
        assertEquals(3, AesEaxKeyManager.expandCapacity(2));
        // 12 gives 17, room for 12 entries at a 0.75 load factor since 17 × 0.75 = 12.75; 2^30
        // saturates at Integer.MAX_VALUE.
        assertEquals(17, AesEaxKeyManager.expandCapacity(12));
        assertEquals(Integer.MAX_VALUE, AesEaxKeyManager.expandCapacity(1 << 30));

        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        // A touchscreen source includes the pointer class bits, so this holds; mouse shares that
        // class but adds its own device bits, so the next check shows hasSource needs every bit of
        // the given source, not just an overlap.
        assertTrue(AesEaxKeyManager.hasSource(event, InputDevice.SOURCE_CLASS_POINTER));
        assertFalse(AesEaxKeyManager.hasSource(event, InputDevice.SOURCE_MOUSE));
    }
}
