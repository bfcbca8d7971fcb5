/*
 * Request body that wraps a list of BIInfo events under the field name location.
 */
package com.obvovo.cpsdk.report.imp;

import java.util.ArrayList;

public class LocationLogEvent {

    public ArrayList<BIInfo> location;

}
