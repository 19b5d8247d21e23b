/*
 * Carries a traffic time reply as a JCE struct holding a time, an index and a list of Segment
 * entries, all three required on read.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TrafficTimeRes extends JceStruct
{

	public int trafficTime = 0;
	public int segmentIndex = 0;
	/**
	 * Stays null until readFrom fills it or a caller sets it.
	 */
	public ArrayList<Segment> segmentList = null;

	public TrafficTimeRes()
	{
	}

	// Prototype list that tells the stream which element type to read for tag 2
	static ArrayList<Segment> defaultSegmentList;
	static
	{
		defaultSegmentList = new ArrayList<Segment>();
		Segment segment = new Segment();
		defaultSegmentList.add(segment);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(trafficTime, 0);
		_os.write(segmentIndex, 1);
		_os.write(segmentList, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		trafficTime = _is.read(trafficTime, 0, true);
		segmentIndex = _is.read(segmentIndex, 1, true);
		// The stream returns the decoded list as a generic object, so it is cast back to a list of
		// Segment before replacing segmentList.
		segmentList = (ArrayList<Segment>) _is.read(defaultSegmentList, 2, true);
	}
}
