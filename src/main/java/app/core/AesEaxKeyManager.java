/*
 * Groups several unrelated helpers. It turns serialized AES-EAX key protos into AesEaxKey objects
 * after checking version, key size, IV size and output prefix, and builds AesEaxJce primitives
 * from those keys. It also checks FLAC frame headers read from a ParsableByteArray and decrypts
 * Base64 AES-CBC text. The remaining helpers resolve and create directories, delete trees, write
 * bytes, compute a capacity and test MotionEvent sources. The class has no instance fields; its
 * static instances and factories are created when the class loads.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.crypto.tink.Aead;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.aead.AesEaxKey;
import com.google.crypto.tink.aead.AesEaxParameters;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.subtle.AesEaxJce;
import com.google.crypto.tink.util.SecretBytes;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import k2.r_2;

import t3.ai1;
import t3.al0;
import t3.be0;
import t3.yb0;

public class AesEaxKeyManager implements al0, KeyParser.KeyParsingFunction<ProtoKeySerialization>,
        PrimitiveConstructor.PrimitiveConstructionFunction<AesEaxKey, Aead> {

    @Override
    public Key parseKey(ProtoKeySerialization serialized, SecretKeyAccess access) throws GeneralSecurityException {
        AesEaxParameters.Variant variant;
        // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so
        // callers that catch only the latter will not see it.
        if (!serialized.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
        }
        try {
            // A malformed proto surfaces as InvalidProtocolBufferException, which the catch below
            // turns into GeneralSecurityException without the cause.
            com.google.crypto.tink.proto.AesEaxKey keyProto = com.google.crypto.tink.proto.AesEaxKey.parseFrom(
                    serialized.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // The checks run in nesting order: version, then key size, then IV size. The first
            // that fails picks the exception, and a bad key size alone yields
            // InvalidAlgorithmParameterException.
            if (keyProto.getVersion() == 0) {
                int keySizeBytes = keyProto.getKeyValue().size();
                if (keySizeBytes == 16 || keySizeBytes == 24 || keySizeBytes == 32) {
                    Integer keySize = keySizeBytes;
                    int ivSizeBytes = keyProto.getParams().getIvSize();
                    if (ivSizeBytes == 12 || ivSizeBytes == 16) {
                        Integer ivSize = ivSizeBytes;
                        // The tag size is fixed at 16 bytes whatever the serialized parameters
                        // contain.
                        Integer tagSize = 16;
                        OutputPrefixType prefixType = serialized.getOutputPrefixType();
                        // Prefix index 1 (TINK) maps to TINK, 2 (LEGACY) and 4 (CRUNCHY) to
                        // CRUNCHY, and 3 (RAW) to NO_PREFIX; any other value is rejected.
                        int prefixIndex = prefixType.ordinal();
                        // Comparing ordinals ties this mapping to the declaration order of
                        // OutputPrefixType.
                        if (prefixIndex == 1) {
                            variant = AesEaxParameters.Variant.TINK;
                        } else if (prefixIndex != 2) {
                            if (prefixIndex == 3) {
                                variant = AesEaxParameters.Variant.NO_PREFIX;
                            } else if (prefixIndex == 4) {
                                variant = AesEaxParameters.Variant.CRUNCHY;
                            } else {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.name());
                            }
                        } else {
                            variant = AesEaxParameters.Variant.CRUNCHY;
                        }
                        if (keySize == null) {
                            throw new GeneralSecurityException("Key size is not set");
                        }
                        if (ivSize == null) {
                            throw new GeneralSecurityException("IV size is not set");
                        }
                        if (tagSize == null) {
                            throw new GeneralSecurityException("Tag size is not set");
                        }
                        int keySizeValue = keySize;
                        int ivSizeValue = ivSize;
                        AesEaxParameters parameters = AesEaxParameters.builder().setKeySizeBytes(keySizeValue)
                                .setIvSizeBytes(ivSizeValue).setTagSizeBytes(tagSize).setVariant(variant).build();
                        AesEaxKey.Builder builder = AesEaxKey.builder();
                        builder.setParameters(parameters);
                        builder.setKeyBytes(SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray(), InsecureSecretKeyAccess.get()));
                        builder.setIdRequirement(serialized.getIdRequirementOrNull());
                        return builder.build();
                    } else {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", new Object[]{Integer.valueOf(ivSizeBytes)}));
                    }
                } else {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", new Object[]{Integer.valueOf(keySizeBytes)}));
                }
            } else {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

	@Override
	public void e(Object key) {
		// Throws ClassCastException for any argument that is not an r_2.a_2.
		r_2.a_2 key2 = (r_2.a_2) key;
		key2.b();
	}

	@Override
	public Aead constructPrimitive(AesEaxKey parameters) throws GeneralSecurityException {
		// Builds the AEAD directly from the parsed key, so its parameters decide key, IV and tag
		// sizes.
		return AesEaxJce.create(parameters);
	}

	public static final ai1 primitiveFactory = new ai1();

	public static final be0 keyFactory = new be0(1);
	
    public static final AesEaxKeyManager defaultInstance = new AesEaxKeyManager();

    public static final AesEaxKeyManager secondaryInstance = new AesEaxKeyManager();

    public static final yb0 emptyParams = new yb0(0);

    public static final AesEaxKeyManager instance = new AesEaxKeyManager();

	// checks a frame header at the reader's position and its trailing checksum
	public static boolean isValidBlock(ParsableByteArray data, FlacStreamMetadata streamInfo, int syncCode,
			FlacFrameReader.SampleNumberHolder sampleHolder) {
		// Kept so the CRC below starts at the first header byte.
		int start = data.getPosition();
		// Example: bytes FF F8 C9 02 give a marker of 0xFFF8 (blocking bit 0), block size code 12,
		// sample rate code 9, channel code 1 and bits code 0. The low bit is 0, so the checks
		// below run.
		long header = data.readUnsignedInt();
		long syncMarker = header >>> 16;
		if (syncMarker != syncCode) {
			return false;
		}
		boolean blockingBitSet = (syncMarker & 1) == 1;
		int blockSizeCode = (int) ((header >> 12) & 15);
		int sampleRateCode = (int) ((header >> 8) & 15);
		int channelCode = (int) ((header >> 1) & 7);
		// A set low bit skips everything and reaches the final return false.
		if (((int) (header & 1)) != 1) {
			int bitsCode = (int) ((header >> 4) & 15);
			// Codes 0-7 must equal channels - 1; codes 8-10 pass only when channels is 2;
			// 11-15 always fail.
			if (!(bitsCode <= 7 ? bitsCode == streamInfo.channels - 1 : bitsCode <= 10 && streamInfo.channels == 2)) {
				return false;
			}
			// Channel code 0 matches any stream; otherwise it must equal bitsPerSampleLookupKey.
			if (!(channelCode == 0 || channelCode == streamInfo.bitsPerSampleLookupKey)) {
				return false;
			}
			long number = 0;
			boolean parsed;
			try {
				// Reads a variable-length number from the next bytes; malformed input raises
				// NumberFormatException, which becomes false.
				number = data.readUtf8EncodedLong();
				parsed = true;
			} catch (NumberFormatException e) {
				parsed = false;
			}
			if (!parsed) {
				return false;
			}
			// Without the blocking bit the number counts blocks of maxBlockSizeSamples, e.g. 5
			// with 4096 stores 20480.
			sampleHolder.sampleNumber = blockingBitSet ? number : ((long) streamInfo.maxBlockSizeSamples) * number;
			// Codes 6 and 7 read one or two more bytes here, which moves the position before the
			// sample rate fields. Code 0 returns -1 and is rejected.
			int blockSize = readBlockSize(data, blockSizeCode);
			if (blockSize == -1 || blockSize > streamInfo.maxBlockSizeSamples) {
				return false;
			}
			int sampleRate = streamInfo.sampleRate;
			// Code 0 skips the check. 1-11 must equal sampleRateLookupKey, 12 reads a value scaled by
			// 1000, 13 reads a plain value, 14 a value scaled by 10, and 15 fails.
			if (sampleRateCode != 0) {
				if (sampleRateCode <= 11) {
					if (sampleRateCode != streamInfo.sampleRateLookupKey) {
						return false;
					}
				} else if (sampleRateCode == 12) {
					// Example: a byte of 44 means 44000 and must equal the stream's sample rate.
					if (data.readUnsignedByte() * 1000 != sampleRate) {
						return false;
					}
				} else if (sampleRateCode <= 14) {
					int rate = data.readUnsignedShort();
					if (sampleRateCode == 14) {
						rate *= 10;
					}
					if (rate != sampleRate) {
						return false;
					}
				} else {
					return false;
				}
			}
			int expectedCrc = data.readUnsignedByte();
			int end = data.getPosition();
			byte[] bytes = data.getData();
			// Covers bytes from start up to, but not including, the last byte read.
			int crc = Util.crc8(bytes, start, end - 1, 0);
			if (expectedCrc == crc) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Maps the 4-bit code to a sample count. For example, code 3 gives 576 << 1 = 1152, code 12
	 * gives 256 << 4 = 4096, and code 6 reading 255 gives 256. Code 0 and any value outside 1 to
	 * 15 give -1.
	 */
	public static int readBlockSize(ParsableByteArray data, int code) {
		switch (code) {
			case 1:
				return 192;
			case 2:
			case 3:
			case 4:
			case 5:
				return 576 << (code - 2);
			case 6:
				return data.readUnsignedByte() + 1;
			case 7:
				return data.readUnsignedShort() + 1;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				return 256 << (code - 8);
			default:
				return -1;
		}
	}
    
	/**
	 * The same 16-byte array serves as both key and IV. Exceptions from Cipher.getInstance and
	 * init propagate, while Base64 and doFinal failures are swallowed below.
	 */
	public String decryptString(String text) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] key = new byte[16];
		String strKey = "YOUR_AES_KEY";
		byte[] keyBytes = strKey.getBytes("UTF-8");
		// Keeps at most the first 16 bytes; a shorter string leaves the rest of the array at zero.
		System.arraycopy(keyBytes, 0, key, 0, keyBytes.length > 16 ? 16 : keyBytes.length);
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(key);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
		// Sized by character count, so a swallowed failure returns a string of text.length()
		// U+0000 characters.
		byte[] decrypted = new byte[text.length()];
		try {
			decrypted = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
		} catch (Exception e1) {
			// on failure the zero-filled buffer is returned
		}
		  return new String(decrypted, "UTF-8");
	}

	/**
	 * Returns null if either name is empty. Otherwise the second argument is used verbatim as the
	 * child name inside folderName under file, which is created first.
	 */
	public static File resolveFile(String folderName, String file_extension, File file) {
		if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(file_extension))
			return null;
		
		return new File(resolveDirectory(folderName, file), file_extension);
	}
	
	public static File resolveDirectory(String name, File file) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}
		File file1 = new File(file, name);
		// The result of mkdirs is not checked, so the returned directory may not exist.
		ensureDirectory(file1, false);
		return file1;
	}
	public static File ensureDirectory(File file, boolean flag) {
		// With flag true, a plain file at this path is deleted so mkdirs can make a directory
		// there. With false, such a file is left and returned as is.
		if (flag && file.exists() && !file.isDirectory()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	/**
	 * Examples: 2 gives 3, and 12 gives (int) 17.0 = 17, since 17 * 0.75 = 12.75 holds 12. From
	 * 2^30 on, the result is Integer.MAX_VALUE.
	 */
	public static int expandCapacity(int i) {
		if (i < 3) {
			return i + 1;
		}
		if (i < 1073741824) {
			return (int) (i / 0.75f + 1.0f);
		} else {
			return Integer.MAX_VALUE;
		}
	}
	public static boolean hasSource(MotionEvent event,
			int i) {
		// True only when every bit of i is set in the source; i = 0 is always true.
		return (event.getSource() & i) == i;
	}
	
	/**
	 * Children are deleted depth-first before their parent. A failed child does not stop its
	 * siblings, but it makes the result false. A missing path counts as success, and for a plain
	 * file listFiles returns null, so only the file itself is deleted.
	 */
	public static boolean deleteRecursively(File file) {
		if (!file.exists()) {
			return true;
		}
		boolean flag = true;
		java.io.File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				java.io.File file1 = children[i];
				if (file1 == null || !deleteRecursively(file1)) {
					flag = false;
				}
			}
		}
		boolean flag1 = file.delete();
		return flag1 && flag;
	}
	/**
	 * Overwrites file with bytes and returns false on any IOException. The stream passed to
	 * Util.closeQuietly is null when opening failed.
	 */
	public static boolean writeBytes(File file, byte bytes[]) {
		boolean flag;
		FileOutputStream fileoutputstream = null;
			try
			{
				// Creating the stream replaces existing content; a missing parent directory raises
				// IOException, giving false.
				fileoutputstream = new FileOutputStream(file);
				fileoutputstream.write(bytes);
				fileoutputstream.flush();
				flag = true;
			} catch (IOException ex) {
				flag = false;
			} finally {
				Util.closeQuietly(fileoutputstream);
			}
		return flag;
	}
}
