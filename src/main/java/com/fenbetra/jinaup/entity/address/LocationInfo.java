/*
 * Models a four-level tree with public fields only: the top AddressBean holds Province nodes, each
 * Province holds City nodes and each City holds District nodes, which have no child list and so
 * end the tree. Every level carries the same id, level, name and pid strings.
 */
package com.fenbetra.jinaup.entity.address;

import java.util.List;

public class LocationInfo {

    public String message;
    public int res_code;
    public long systemTime;
    public AddressBean result;

    public static class AddressBean {

        public String id;
        public String level;
        public String name;
        public String pid;
        public List<Province> htLocationVoList;
    }

    public static class Province{
        public String id;
        public String level;
        public String name;
        public String pid;
        public List<City> htLocationVoList;
    }

    public static class City{
        public String id;
        public String level;
        public String name;
        public String pid;
        public List<District> htLocationVoList;
    }

    public static class District{
        public String id;
        public String level;
        public String name;
        public String pid;
    }
}
