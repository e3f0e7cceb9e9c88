/*
 * Shared vocabulary for traffic counting: enums for tag, network, direction, protocol and unit,
 * plus the interfaces an entry implements. Counts arrive through Collector.collect and network
 * changes through Observer.onNetwork. TsEntry adds init, which takes the starting network, and
 * gather, which returns the accumulated records.
 */
package com.telnelor.stat;

import java.util.List;

public interface TrafficStat {

    public static enum Network {
        
        /**
         * value() gives a string code per network, while TsRecord keys use name() instead.
         */
        WIFI("1"),
        DATA("2");
        
        private final String value;
        
        Network(final String value) {
            this.value = value;
        }
        
        public String value() {
            return value;
        }
            
    }
    
    public static enum Tag {
        
        /**
         * The int values match declaration order here, but TrafficStatsBase indexes its entry
         * array by ordinal(), not value(), so reordering constants moves those slots.
         */
        SYSTEM(0),
        MAIN_LINK(1),
        MAIN_RES_UP(2),
        MAIN_RES_DL(3),
        SNS_DATA(4),
        SNS_RES(5),
        APP_UPGRADE(6),
        STICKER(7),
        FAVORITE(8),
        VOIP(9),
        MAP(10),
        GAME(11),
        ASK(12),
        CARPOOL(13),
        MEET(14),
        SHOW(15),
        ILOOK(16),
        ILOOK_IMAGE(17);
        
        private final int value;
        
        Tag(final int value) {
            this.value = value;
        }
        
        public int value() {
            return value;
        }
        
    }
    
    public static enum Direction {
        
        TX,
        RX;
        
    }
    
    public static enum Protocol {
        
        TCP,
        UDP,
        All;
        
    }
    
    public static enum Unit {
        
        BYTE,
        PACKET;
        
    }
    
    public static interface Collector {
        
        /**
         * quantity is an int count in the given unit, bytes for BYTE or packets for PACKET.
         */
        public void collect(final Protocol protocol, final Direction direction, 
                final int quantity, final Unit unit);
        
    }
    
    public static interface Observer {
        
        public void onNetwork(final Network network);
        
    }
    
    public static interface TsEntry extends Collector, Observer {
        
        public void init(final Network network);        
        
        /**
         * TrafficStatsBase skips a null or empty result.
         */
        public List<TsRecord> gather();
        
    }
    
}
