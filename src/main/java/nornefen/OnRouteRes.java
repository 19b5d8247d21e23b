/*
 * Jce reply holding a single mandatory list of OnRouteEvent under tag 0.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class OnRouteRes extends JceStruct
{
    static ArrayList<OnRouteEvent> cache_events;
    public ArrayList<OnRouteEvent> events;

    public OnRouteRes()
    {
        events = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(events, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Generics are erased at run time, so the element type comes from the one sample
        // OnRouteEvent that the static block places in cache_events.
        events = (ArrayList)jceinputstream.read(cache_events, 0, true);
    }

    static 
    {
        cache_events = new ArrayList<>();
        OnRouteEvent onrouteevent = new OnRouteEvent();
        cache_events.add(onrouteevent);
    }
}
