package com.app.shanjiang.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter group: its label, key (type) and tags (typeName/typeId), plus the user's choice.
 */
public class DataFilter {

    public String name;
    public String type;
    public String[] typeName;
    public String[] typeId;
    /**
     * The selection lists start empty rather than null, so callers can add to them at once.
     */
    public List<String> selectTypeId = new ArrayList<String>();
    public List<String> selectNameForTypeId = new ArrayList<String>();
    public List<Integer> selectPosition = new ArrayList<Integer>();
}
