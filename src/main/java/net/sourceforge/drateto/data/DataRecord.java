package net.sourceforge.drateto.data;

/**
 * A record of raw bytes, written as they are.
 */
public class DataRecord extends AbstractDBRecord
{
	private byte[] data;

	public DataRecord( byte[] dataIn )
	{
		super();
		// The caller's array is kept, not copied, so later changes to it show in the written
		// record.
		data = dataIn;
	}

	public byte[] toByteArray()
	{
		return data;
	}

	public int getRawSize()
	{
		return data.length;
	}
}
