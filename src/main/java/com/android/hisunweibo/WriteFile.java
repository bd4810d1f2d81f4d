package com.android.hisunweibo;

import android.media.AudioFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes one take of RecordManager: the WAV clip and the raw second file, and mixes a face sound
 * into recorded chunks. Samples are 16-bit little-endian PCM in RecordManager's format.
 */
public class WriteFile {

	private FileOutputStream wbOut = null;

	/**
	 * Adds the first size bytes of mix to record, sample by sample, clipped to the 16-bit range.
	 * The result has the recorded chunk's length.
	 */
	public byte[] pcmmix(byte[] record, byte[] mix, int size) {
		byte[] out = record.clone();
		int n = Math.min(Math.min(size, mix.length), record.length);
		for (int i = 0; i + 1 < n; i += 2) {
			int sum = sample(record, i) + sample(mix, i);
			sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
			out[i] = (byte) sum;
			out[i + 1] = (byte) (sum >> 8);
		}
		return out;
	}

	private static int sample(byte[] b, int i) {
		return (short) ((b[i] & 0xff) | (b[i + 1] << 8));
	}

	/**
	 * Writes the 44-byte RIFF header for totalLength bytes of data, then every chunk. Returns the
	 * file, or null when it can't be written.
	 */
	public File writeWav(List<byte[]> chunks, File wav, int totalLength) {
		int channels = RecordManager.channelConfiguration == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
		int bits = RecordManager.audioEncoding == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
		int blockAlign = channels * bits / 8;
		try {
			FileOutputStream out = new FileOutputStream(wav);
			try {
				out.write("RIFF".getBytes("US-ASCII"));
				out.write(le(36 + totalLength, 4));
				out.write("WAVEfmt ".getBytes("US-ASCII"));
				out.write(le(16, 4));
				out.write(le(1, 2)); // PCM
				out.write(le(channels, 2));
				out.write(le(RecordManager.frequency, 4));
				out.write(le(RecordManager.frequency * blockAlign, 4));
				out.write(le(blockAlign, 2));
				out.write(le(bits, 2));
				out.write("data".getBytes("US-ASCII"));
				out.write(le(totalLength, 4));
				for (int i = 0; i < chunks.size(); i++) {
					out.write(chunks.get(i));
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		return wav;
	}

	private static byte[] le(int value, int bytes) {
		byte[] b = new byte[bytes];
		for (int i = 0; i < bytes; i++) {
			b[i] = (byte) (value >> (8 * i));
		}
		return b;
	}

	/**
	 * Appends the chunk to wb and returns the bytes written, 0 when it can't be written.
	 */
	public int writeWb(byte[] chunk, File wb) {
		try {
			if (wbOut == null) {
				wbOut = new FileOutputStream(wb, true);
			}
			wbOut.write(chunk);
			return chunk.length;
		} catch (IOException e) {
			return 0;
		}
	}

	// 关闭本次录音打开的文件
	public void finish() {
		if (wbOut != null) {
			try {
				wbOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			wbOut = null;
		}
	}
}
