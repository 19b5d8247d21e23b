/*
 * Holds one traffic time value as a JCE struct, written and read under tag 0, which must be
 * present on read.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Segment extends JceStruct
{
	public int trafficTime = 0;

	public Segment()
	{
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(trafficTime, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		trafficTime = _is.read(trafficTime, 0, true);
	}
}
