/*
 * Holds one segment of a car route as a JCE struct: 42 fields of ints, strings, one list of
 * Integers and lists of nested structs, each bound to a fixed wire tag from 0 to 41. writeTo
 * encodes the fields in ascending tag order, and readFrom decodes them by the same tags, using the
 * static single-element template lists as element prototypes. equals compares every field, clone
 * makes a shallow copy, and display and displaySimple print the fields in tag order. Adding or
 * moving a field means changing writeTo, readFrom, equals and both display methods together, or
 * the tags and printed order drift apart.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Extends JceStruct so the JCE streams can encode and decode it as a nested value, and implements
 * Cloneable so the Object.clone call in clone() does not throw.
 */
public final class CarRouteSegment extends JceStruct implements Cloneable {
	
	/**
	 * Every int field starts at 0 and is written by writeTo whether or not it was set. readFrom
	 * passes the field's current value in with each int read as the fallback for that tag.
	 */
	public int intersection = 0;

	public int limheight = 0;

	public int limspeed = 0;

	public int maxlanes = 0;

	public int minlanes = 0;

	public int grade_id = 0;

	public int action_length = 0;

	public int enter_action = 0;

	public int form_id = 0;

	public int prev_inter_dist = 0;

	/**
	 * List fields start null. writeTo writes nothing for a null list, and readFrom assigns
	 * whatever the stream returns for that tag, which replaces any list set before the call.
	 */
	public ArrayList<BR> vBrs = null;

	public ArrayList<Tip> vTips = null;

	/**
	 * String fields start non-null, so writeTo writes them unless a caller has set them to null.
	 */
	public String textInfo = "";

	public int roadLength = 0;
	
	public int coorStart = 0;

	public String action = "";

	public int fee = 0;

	public ArrayList<KP> vKps = null;

	public ArrayList<Park> vParks = null;

	public ArrayList<Light> vLights = null;

	public ArrayList<SP> vSps = null;

	public String roadName = "";

	public String direction = "";

	public String accessorialInfo = "";

	public int end_light = 0;

	public ArrayList<Inter> vInters = null;

	public ArrayList<LaneInfo> vLaneinfo = null;

	public int connect_len = 0;

	/**
	 * Unlike vInters, which holds Inter structs at tag 25, this list holds plain Integers at tag
	 * 28 and is decoded with intsTemplate.
	 */
	public ArrayList<Integer> vIntersections = null;

	public int voice_flag = 0;

	public ArrayList<SpeedInfo> vSpeedInfo = null;

	public String alias = "";

	public int ss_type = 0;

	public int coorNum = 0;

	public int roadwidth = 0;

	public ArrayList<LinkIdInfo> link_ids = null;
	
	public ArrayList<SpecialGuidance> vSpecialGuidance = null;

	public ArrayList<CarRouteSegmentRoadNames> vRoadNames = null;

	public ArrayList<WhiteBound> vWhiteBounds = null;

	public String tsection = "";

	public int buildingLength = 0;
	
	public ArrayList<SegHints> seg_hints = null;

	/**
	 * Leaves every field at its declared default until readFrom or the caller assigns it.
	 */
	public CarRouteSegment() {
	}

	/**
	 * Returns false for null or for any object that is not a CarRouteSegment, because instanceof
	 * fails for both.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof CarRouteSegment)) {
			return false;
		}
		CarRouteSegment other = (CarRouteSegment) o;
		// Compares all 42 fields pairwise with JceUtil.equals in tag order. The && chain stops at
		// the first mismatch, so the later fields are not examined.
		return (
						JceUtil.equals(this.intersection, other.intersection)
			) && 
	 				(
						JceUtil.equals(this.limheight, other.limheight)
			) && 
	 				(
						JceUtil.equals(this.limspeed, other.limspeed)
			) && 
	 				(
						JceUtil.equals(this.maxlanes, other.maxlanes)
			) && 
	 				(
						JceUtil.equals(this.minlanes, other.minlanes)
			) && 
	 				(
						JceUtil.equals(this.grade_id, other.grade_id)
			) && 
	 				(
						JceUtil.equals(this.action_length, other.action_length)
			) && 
	 				(
						JceUtil.equals(this.enter_action, other.enter_action)
			) && 
	 				(
						JceUtil.equals(this.form_id, other.form_id)
			) && 
	 				(
						JceUtil.equals(this.prev_inter_dist, other.prev_inter_dist)
			) && 
	 				(
						JceUtil.equals(this.vBrs, other.vBrs)
			) && 
	 				(
						JceUtil.equals(this.vTips, other.vTips)
			) && 
	 				(
						JceUtil.equals(this.textInfo, other.textInfo)
			) && 
	 				(
						JceUtil.equals(this.roadLength, other.roadLength)
			) && 
	 				(
						JceUtil.equals(this.coorStart, other.coorStart)
			) && 
	 				(
						JceUtil.equals(this.action, other.action)
			) && 
	 				(
						JceUtil.equals(this.fee, other.fee)
			) && 
	 				(
						JceUtil.equals(this.vKps, other.vKps)
			) && 
	 				(
						JceUtil.equals(this.vParks, other.vParks)
			) && 
	 				(
						JceUtil.equals(this.vLights, other.vLights)
			) && 
	 				(
						JceUtil.equals(this.vSps, other.vSps)
			) && 
	 				(
						JceUtil.equals(this.roadName, other.roadName)
			) && 
	 				(
						JceUtil.equals(this.direction, other.direction)
			) && 
	 				(
						JceUtil.equals(this.accessorialInfo, other.accessorialInfo)
			) && 
	 				(
						JceUtil.equals(this.end_light, other.end_light)
			) && 
	 				(
						JceUtil.equals(this.vInters, other.vInters)
			) && 
	 				(
						JceUtil.equals(this.vLaneinfo, other.vLaneinfo)
			) && 
	 				(
						JceUtil.equals(this.connect_len, other.connect_len)
			) && 
	 				(
						JceUtil.equals(this.vIntersections, other.vIntersections)
			) && 
	 				(
						JceUtil.equals(this.voice_flag, other.voice_flag)
			) && 
	 				(
						JceUtil.equals(this.vSpeedInfo, other.vSpeedInfo)
			) && 
	 				(
						JceUtil.equals(this.alias, other.alias)
			) && 
	 				(
						JceUtil.equals(this.ss_type, other.ss_type)
			) && 
	 				(
						JceUtil.equals(this.coorNum, other.coorNum)
			) && 
	 				(
						JceUtil.equals(this.roadwidth, other.roadwidth)
			) && 
	 				(
						JceUtil.equals(this.link_ids, other.link_ids)
			) && 
	 				(
						JceUtil.equals(this.vSpecialGuidance, other.vSpecialGuidance)
			) && 
	 				(
						JceUtil.equals(this.vRoadNames, other.vRoadNames)
			) && 
	 				(
						JceUtil.equals(this.vWhiteBounds, other.vWhiteBounds)
			) && 
	 				(
						JceUtil.equals(this.tsection, other.tsection)
			) && 
	 				(
						JceUtil.equals(this.buildingLength, other.buildingLength)
			) && 
	 				(
						JceUtil.equals(this.seg_hints, other.seg_hints)
			) ;	}

	/**
	 * Returns 0 for every instance, so any two objects that equals accepts also share a hash. The
	 * exception is thrown and caught at once, which prints a stack trace on every call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the fields shallowly, so the copy shares every ArrayList and nested
	 * struct with the original. A change made to a list through one object shows through the
	 * other.
	 */
	public Object clone() {
		Object o = null;
		try {
			return super.clone();
		} catch(CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	/**
	 * Writes each field under the tag that readFrom reads it back from, in ascending order. Ints
	 * are always written, but null strings and null lists are skipped, so any reader must treat
	 * those tags as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.intersection, 0);
		_os.write(this.limheight, 1);
		_os.write(this.limspeed, 2);
		_os.write(this.maxlanes, 3);
		_os.write(this.minlanes, 4);
		_os.write(this.grade_id, 5);
		_os.write(this.action_length, 6);
		_os.write(this.enter_action, 7);
		_os.write(this.form_id, 8);
		_os.write(this.prev_inter_dist, 9);
		// A null list leaves tag 10 off the wire. An empty list that is not null is still written
		// under its tag.
		if(null != this.vBrs) {
			_os.write(this.vBrs, 10);
		}
		if(null != this.vTips) {
			_os.write(this.vTips, 11);
		}
		if(null != this.textInfo) {
			_os.write(this.textInfo, 12);
		}
		_os.write(this.roadLength, 13);
		_os.write(this.coorStart, 14);
		if(null != this.action) {
			_os.write(this.action, 15);
		}
		_os.write(this.fee, 16);
		if(null != this.vKps) {
			_os.write(this.vKps, 17);
		}
		if(null != this.vParks) {
			_os.write(this.vParks, 18);
		}
		if(null != this.vLights) {
			_os.write(this.vLights, 19);
		}
		if(null != this.vSps) {
			_os.write(this.vSps, 20);
		}
		if(null != this.roadName) {
			_os.write(this.roadName, 21);
		}
		if(null != this.direction) {
			_os.write(this.direction, 22);
		}
		if(null != this.accessorialInfo) {
			_os.write(this.accessorialInfo, 23);
		}
		_os.write(this.end_light, 24);
		if(null != this.vInters) {
			_os.write(this.vInters, 25);
		}
		if(null != this.vLaneinfo) {
			_os.write(this.vLaneinfo, 26);
		}
		_os.write(this.connect_len, 27);
		if(null != this.vIntersections) {
			_os.write(this.vIntersections, 28);
		}
		_os.write(this.voice_flag, 29);
		if(null != this.vSpeedInfo) {
			_os.write(this.vSpeedInfo, 30);
		}
		if(null != this.alias) {
			_os.write(this.alias, 31);
		}
		_os.write(this.ss_type, 32);
		_os.write(this.coorNum, 33);
		_os.write(this.roadwidth, 34);
		if(null != this.link_ids) {
			_os.write(this.link_ids, 35);
		}
		if(null != this.vSpecialGuidance) {
			_os.write(this.vSpecialGuidance, 36);
		}
		if(null != this.vRoadNames) {
			_os.write(this.vRoadNames, 37);
		}
		if(null != this.vWhiteBounds) {
			_os.write(this.vWhiteBounds, 38);
		}
		if(null != this.tsection) {
			_os.write(this.tsection, 39);
		}
		_os.write(this.buildingLength, 40);
		if(null != this.seg_hints) {
			_os.write(this.seg_hints, 41);
		}
	}

	/**
	 * Each static template list holds one default-constructed element, and readFrom passes it to
	 * the stream as the prototype of that list's element type. The templates are built once at
	 * class load, so they exist before any readFrom call, and every instance shares them.
	 */
	static ArrayList<BR> brsTemplate = new ArrayList<BR>();
	static {
		BR vtmpbrs0 = new BR();
		brsTemplate.add(vtmpbrs0);
	}

	static ArrayList<Tip> tipsTemplate = new ArrayList<Tip>();
	static {
		Tip vtmptips0 = new Tip();
		tipsTemplate.add(vtmptips0);
	}

	static ArrayList<KP> kpsTemplate = new ArrayList<KP>();
	static {
		KP vtmpkps0 = new KP();
		kpsTemplate.add(vtmpkps0);
	}

	static ArrayList<Park> parksTemplate = new ArrayList<Park>();
	static {
		Park vtmpparks0 = new Park();
		parksTemplate.add(vtmpparks0);
	}

	static ArrayList<Light> lightsTemplate = new ArrayList<Light>();
	static {
		Light vtmplights0 = new Light();
		lightsTemplate.add(vtmplights0);
	}

	static ArrayList<SP> spsTemplate = new ArrayList<SP>();
	static {
		SP vtmpsps0 = new SP();
		spsTemplate.add(vtmpsps0);
	}

	static ArrayList<Inter> intersectionsTemplate = new ArrayList<Inter>();
	static {
		Inter vtmpintersections0 = new Inter();
		intersectionsTemplate.add(vtmpintersections0);
	}

	static ArrayList<LaneInfo> laneInfoTemplate = new ArrayList<LaneInfo>();
	static {
		LaneInfo vtmplaneInfo0 = new LaneInfo();
		laneInfoTemplate.add(vtmplaneInfo0);
	}

	/**
	 * The single Integer element makes this the prototype for a list of ints, used only for tag
	 * 28.
	 */
	static ArrayList<Integer> intsTemplate = new ArrayList<Integer>();
	static {
		Integer vtmpints0 = 0;
		intsTemplate.add(vtmpints0);
	}

	static ArrayList<SpeedInfo> speedInfoTemplate = new ArrayList<SpeedInfo>();
	static {
		SpeedInfo vtmpspeedInfo0 = new SpeedInfo();
		speedInfoTemplate.add(vtmpspeedInfo0);
	}

	static ArrayList<LinkIdInfo> linkIdsTemplate = new ArrayList<LinkIdInfo>();
	static {
		LinkIdInfo vtmplink_ids0 = new LinkIdInfo();
		linkIdsTemplate.add(vtmplink_ids0);
	}

	static ArrayList<SpecialGuidance> specialGuidanceTemplate = new ArrayList<SpecialGuidance>();
	static {
		SpecialGuidance vtmpspecialGuidance0 = new SpecialGuidance();
		specialGuidanceTemplate.add(vtmpspecialGuidance0);
	}

	static ArrayList<CarRouteSegmentRoadNames> roadNamesTemplate = new ArrayList<CarRouteSegmentRoadNames>();
	static {
		CarRouteSegmentRoadNames vtmproadNames0 = new CarRouteSegmentRoadNames();
		roadNamesTemplate.add(vtmproadNames0);
	}

	static ArrayList<WhiteBound> whiteBoundsTemplate = new ArrayList<WhiteBound>();
	static {
		WhiteBound vtmpwhiteBounds0 = new WhiteBound();
		whiteBoundsTemplate.add(vtmpwhiteBounds0);
	}

	static ArrayList<SegHints> segHintsTemplate = new ArrayList<SegHints>();
	static {
		SegHints vtmpseg_hints0 = new SegHints();
		segHintsTemplate.add(vtmpseg_hints0);
	}

	/**
	 * Every read passes false, so the stream does not require any of tags 0 to 41 to be present.
	 * Strings and lists take the stream's result directly, while each int read passes the field's
	 * current value in.
	 */
	public void readFrom(JceInputStream _is) {
		this.intersection = _is.read(this.intersection, 0, false);
		this.limheight = _is.read(this.limheight, 1, false);
		this.limspeed = _is.read(this.limspeed, 2, false);
		this.maxlanes = _is.read(this.maxlanes, 3, false);
		this.minlanes = _is.read(this.minlanes, 4, false);
		this.grade_id = _is.read(this.grade_id, 5, false);
		this.action_length = _is.read(this.action_length, 6, false);
		this.enter_action = _is.read(this.enter_action, 7, false);
		this.form_id = _is.read(this.form_id, 8, false);
		this.prev_inter_dist = _is.read(this.prev_inter_dist, 9, false);
		// The cast is unchecked at run time. The element type the stream builds comes from
		// brsTemplate, and the same pattern repeats for each list below with its own template.
		this.vBrs = (ArrayList<BR>) _is.read(brsTemplate, 10, false);
		this.vTips = (ArrayList<Tip>) _is.read(tipsTemplate, 11, false);
		// Unlike the int reads, readString is given no current value, so the prior textInfo is not
		// passed in as a fallback.
		this.textInfo = _is.readString(12, false);
		this.roadLength = _is.read(this.roadLength, 13, false);
		this.coorStart = _is.read(this.coorStart, 14, false);
		this.action = _is.readString(15, false);
		this.fee = _is.read(this.fee, 16, false);
		this.vKps = (ArrayList<KP>) _is.read(kpsTemplate, 17, false);
		this.vParks = (ArrayList<Park>) _is.read(parksTemplate, 18, false);
		this.vLights = (ArrayList<Light>) _is.read(lightsTemplate, 19, false);
		this.vSps = (ArrayList<SP>) _is.read(spsTemplate, 20, false);
		this.roadName = _is.readString(21, false);
		this.direction = _is.readString(22, false);
		this.accessorialInfo = _is.readString(23, false);
		this.end_light = _is.read(this.end_light, 24, false);
		this.vInters = (ArrayList<Inter>) _is.read(intersectionsTemplate, 25, false);
		this.vLaneinfo = (ArrayList<LaneInfo>) _is.read(laneInfoTemplate, 26, false);
		this.connect_len = _is.read(this.connect_len, 27, false);
		// Decoded with intsTemplate, so the list elements come back as Integer rather than as a
		// struct type.
		this.vIntersections = (ArrayList<Integer>) _is.read(intsTemplate, 28, false);
		this.voice_flag = _is.read(this.voice_flag, 29, false);
		this.vSpeedInfo = (ArrayList<SpeedInfo>) _is.read(speedInfoTemplate, 30, false);
		this.alias = _is.readString(31, false);
		this.ss_type = _is.read(this.ss_type, 32, false);
		this.coorNum = _is.read(this.coorNum, 33, false);
		this.roadwidth = _is.read(this.roadwidth, 34, false);
		this.link_ids = (ArrayList<LinkIdInfo>) _is.read(linkIdsTemplate, 35, false);
		this.vSpecialGuidance = (ArrayList<SpecialGuidance>) _is.read(specialGuidanceTemplate, 36, false);
		this.vRoadNames = (ArrayList<CarRouteSegmentRoadNames>) _is.read(roadNamesTemplate, 37, false);
		this.vWhiteBounds = (ArrayList<WhiteBound>) _is.read(whiteBoundsTemplate, 38, false);
		this.tsection = _is.readString(39, false);
		this.buildingLength = _is.read(this.buildingLength, 40, false);
		this.seg_hints = (ArrayList<SegHints>) _is.read(segHintsTemplate, 41, false);
	}

	/**
	 * Creates a JceDisplayer over the caller's builder at indent _level and appends each field
	 * with its name in tag order. Nested structs and lists are rendered by the displayer.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.intersection, "intersection");
		_ds.display(this.limheight, "limheight");
		_ds.display(this.limspeed, "limspeed");
		_ds.display(this.maxlanes, "maxlanes");
		_ds.display(this.minlanes, "minlanes");
		_ds.display(this.grade_id, "grade_id");
		_ds.display(this.action_length, "action_length");
		_ds.display(this.enter_action, "enter_action");
		_ds.display(this.form_id, "form_id");
		_ds.display(this.prev_inter_dist, "prev_inter_dist");
		_ds.display(this.vBrs, "vBrs");
		_ds.display(this.vTips, "vTips");
		_ds.display(this.textInfo, "textInfo");
		_ds.display(this.roadLength, "roadLength");
		_ds.display(this.coorStart, "coorStart");
		_ds.display(this.action, "action");
		_ds.display(this.fee, "fee");
		_ds.display(this.vKps, "vKps");
		_ds.display(this.vParks, "vParks");
		_ds.display(this.vLights, "vLights");
		_ds.display(this.vSps, "vSps");
		_ds.display(this.roadName, "roadName");
		_ds.display(this.direction, "direction");
		_ds.display(this.accessorialInfo, "accessorialInfo");
		_ds.display(this.end_light, "end_light");
		_ds.display(this.vInters, "vInters");
		_ds.display(this.vLaneinfo, "vLaneinfo");
		_ds.display(this.connect_len, "connect_len");
		_ds.display(this.vIntersections, "vIntersections");
		_ds.display(this.voice_flag, "voice_flag");
		_ds.display(this.vSpeedInfo, "vSpeedInfo");
		_ds.display(this.alias, "alias");
		_ds.display(this.ss_type, "ss_type");
		_ds.display(this.coorNum, "coorNum");
		_ds.display(this.roadwidth, "roadwidth");
		_ds.display(this.link_ids, "link_ids");
		_ds.display(this.vSpecialGuidance, "vSpecialGuidance");
		_ds.display(this.vRoadNames, "vRoadNames");
		_ds.display(this.vWhiteBounds, "vWhiteBounds");
		_ds.display(this.tsection, "tsection");
		_ds.display(this.buildingLength, "buildingLength");
		_ds.display(this.seg_hints, "seg_hints");
	}

	/**
	 * Appends the same fields in the same order as display, but without names.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.intersection, true);
		_ds.displaySimple(this.limheight, true);
		_ds.displaySimple(this.limspeed, true);
		_ds.displaySimple(this.maxlanes, true);
		_ds.displaySimple(this.minlanes, true);
		_ds.displaySimple(this.grade_id, true);
		_ds.displaySimple(this.action_length, true);
		_ds.displaySimple(this.enter_action, true);
		_ds.displaySimple(this.form_id, true);
		_ds.displaySimple(this.prev_inter_dist, true);
		_ds.displaySimple(this.vBrs, true);
		_ds.displaySimple(this.vTips, true);
		_ds.displaySimple(this.textInfo, true);
		_ds.displaySimple(this.roadLength, true);
		_ds.displaySimple(this.coorStart, true);
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.fee, true);
		_ds.displaySimple(this.vKps, true);
		_ds.displaySimple(this.vParks, true);
		_ds.displaySimple(this.vLights, true);
		_ds.displaySimple(this.vSps, true);
		_ds.displaySimple(this.roadName, true);
		_ds.displaySimple(this.direction, true);
		_ds.displaySimple(this.accessorialInfo, true);
		_ds.displaySimple(this.end_light, true);
		_ds.displaySimple(this.vInters, true);
		_ds.displaySimple(this.vLaneinfo, true);
		_ds.displaySimple(this.connect_len, true);
		_ds.displaySimple(this.vIntersections, true);
		_ds.displaySimple(this.voice_flag, true);
		_ds.displaySimple(this.vSpeedInfo, true);
		_ds.displaySimple(this.alias, true);
		_ds.displaySimple(this.ss_type, true);
		_ds.displaySimple(this.coorNum, true);
		_ds.displaySimple(this.roadwidth, true);
		_ds.displaySimple(this.link_ids, true);
		_ds.displaySimple(this.vSpecialGuidance, true);
		_ds.displaySimple(this.vRoadNames, true);
		_ds.displaySimple(this.vWhiteBounds, true);
		_ds.displaySimple(this.tsection, true);
		_ds.displaySimple(this.buildingLength, true);
		// Only this last call passes false, and every earlier one passes true. A field added after
		// seg_hints must take over the false, and this call must switch to true.
		_ds.displaySimple(this.seg_hints, false);
	}

}
