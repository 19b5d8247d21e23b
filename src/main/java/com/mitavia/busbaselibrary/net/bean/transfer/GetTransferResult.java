/*
 * Holds the parsed reply of a route search between two points: a status code, a message and, two
 * Result levels down, a list of routes. Each route keeps its steps as a list of lists. Each step
 * can carry a vehicle whose detail gives a line name, boarding and alighting stops and a stop
 * count. The classes have only getters and no setters, so every field keeps its default unless it
 * is filled by reflection. Only the route class and the classes below it are Serializable, so a
 * single route can travel in an Intent or Bundle without the outer reply.
 */
package com.mitavia.busbaselibrary.net.bean.transfer;

import java.io.Serializable;
import java.util.List;

/**
 * 两点间换乘方案返回结果
 */
public class GetTransferResult {
    private int State;
    private String Info;
    /**
     * Callers reach the routes through getResult().getResult().getRoutes(). Any level stays null
     * when it was never filled.
     */
    private ResultBeanX Result;

    public int getState() {
        return State;
    }

    public String getInfo() {
        return Info;
    }

    public ResultBeanX getResult() {
        return Result;
    }

    public static class ResultBeanX {
        private ResultBean Result;

        public ResultBean getResult() {
            return Result;
        }

        public static class ResultBean {
            private List<RoutesBean> Routes;

            public List<RoutesBean> getRoutes() {
                return Routes;
            }

            public static class RoutesBean implements Serializable {
                /**
                 * The outer list holds groups and each inner list holds steps, so walking every
                 * step takes two nested loops.
                 */
                private List<List<StepsBean>> Steps;

                public List<List<StepsBean>> getSteps() {
                    return Steps;
                }

                public static class StepsBean implements Serializable {
                    private int Distance;
                    private int Duration;
                    private String Instructions;
                    private VehicleInfoBean Vehicle_info;

                    public int getDistance() {
                        return Distance;
                    }

                    public int getDuration() {
                        return Duration;
                    }

                    public String getInstructions() {
                        return Instructions;
                    }

                    public VehicleInfoBean getVehicle_info() {
                        return Vehicle_info;
                    }

                    public static class VehicleInfoBean implements Serializable {
                        private int Type;
                        private DetailBean Detail;

                        public int getType() {
                            return Type;
                        }

                        public DetailBean getDetail() {
                            return Detail;
                        }

                        public static class DetailBean implements Serializable {
                            private String Name;
                            private String On_station;
                            private String Off_station;
                            private int Stop_num;

                            public String getName() {
                                return Name;
                            }

                            public String getOn_station() {
                                return On_station;
                            }

                            public String getOff_station() {
                                return Off_station;
                            }

                            public int getStop_num() {
                                return Stop_num;
                            }
                        }
                    }
                }
            }
        }
    }
}
