// Stand-in for the Tencent search SDK's Geo2AddressResultObject (not the real SDK): the address found for a point,
// "" where a part is unknown.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public String address = "";
        public AdInfo ad_info = new AdInfo();
        public FormattedAddresses formatted_addresses = new FormattedAddresses();
        public AddressComponent address_component = new AddressComponent();
    }

    public static class AdInfo {
        public String adcode = "";
    }

    public static class FormattedAddresses {
        public String rough = "";
    }

    public static class AddressComponent {
        public String city = "";
        public String district = "";
    }
}
