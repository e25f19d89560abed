import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class MainCanvas extends Canvas implements Runnable {

    public static int counter = 0;
    static int[][] XXy;
    static int[][] diyici;
    private int JQ;
    private boolean anl;
    private boolean anli;
    private boolean chujieji;
    private boolean chux;
    private boolean chuxian;
    private boolean chuxniuz;
    private TOOLE[] dataItem;
    private boolean dianan;
    private boolean dianran;
    private int fangruq;
    private boolean fgesd;
    private boolean geihou;
    private boolean geilaobxin;
    private int geip;
    private boolean geipiao;
    private boolean geipol;
    private boolean huodeshu;
    private boolean huoyao;
    private boolean jinmen1;
    private int lingd;
    private boolean luntshi;
    private boolean lunzi;
    private boolean qiang;
    private boolean renwuwanc;
    private int rollIndex;
    private boolean shenglila;
    private boolean shifoqj;
    private boolean shifouyongk;
    private int tY;
    private boolean tiaozniu;
    private boolean yaozhai;
    private boolean yuhank;
    private boolean yuhank1;
    private boolean yuhank2;
    private boolean zuobi;
    private boolean shijao = false;
    private boolean yindao = false;
    private int kks = 0;
    boolean ddd = false;
    boolean sdfe = false;
    private InputStream in = null;

    private boolean duihuakii = false;
    private boolean shiyba = false;
    private int[][] Omap;
    private int[][] msap;
    private int[][] biao;
    private int[][] bcid;
    private int map;
    boolean isRecord;

    /**
     * Sets isRecord to whether a save exists. Opening with create=true makes an empty store when
     * none exists, which yields false. On an exception, isRecord keeps its previous value.
     */
    public void isHaveRecords() {
        try {

            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);

            if (db.getNumRecords() > 0) {
                isRecord = true;
            } else {
                isRecord = false;
            }
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }



    /**
     * Writes the whole game state as one positional record with no field tags and no array
     * lengths. loadRoleData must read the same fields in the same order with the same types, and
     * every array must have the same dimensions at save and load time. Any change here makes older
     * saves misread.
     */
    public void saveRoleData() {
        try {
            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream bao = new DataOutputStream(out);
            // Both counts come first, so the loader knows how many 13-byte item entries (1 + 4 + 4
            // + 4) follow. For example, 2 + 1 items take 8 + 39 = 47 bytes before the money field.
            bao.writeInt(Hero.vItem.size());
            bao.writeInt(Hero.GO.size());
            for (int i = 0; i < Hero.vItem.size(); i++) {
                TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
                // Only the low 8 bits of id are stored.
                bao.writeByte(item.id);
                bao.writeInt(item.num);
                bao.writeInt(item.shij);
                bao.writeInt(item.piany);
            }
            for (int i = 0; i < Hero.GO.size(); i++) {
                TOOLE item = (TOOLE) Hero.GO.elementAt(i);
                bao.writeByte(item.id);
                bao.writeInt(item.num);
                bao.writeInt(item.shij);
                bao.writeInt(item.piany);
            }
            bao.writeInt(Hero.moneny);
            // The array sizes are not written. Omap, diyici, msap, biao, bcid and XXy must already
            // be allocated at the same sizes. A null array throws, and the exception drops the
            // whole save.
            for (int gc = 0; gc < Omap.length; gc++) {
                for (int i = 0; i < Omap[gc].length; i++) {
                    bao.writeInt(Omap[gc][i]);
                }
            }
            for (int gc = 0; gc < diyici.length; gc++) {
                for (int i = 0; i < diyici[gc].length; i++) {
                    bao.writeInt(diyici[gc][i]);
                }
            }
            for (int gc = 0; gc < msap.length; gc++) {
                for (int i = 0; i < msap[gc].length; i++) {
                    bao.writeInt(msap[gc][i]);
                }
            }
            for (int gc = 0; gc < biao.length; gc++) {
                for (int i = 0; i < biao[gc].length; i++) {
                    bao.writeInt(biao[gc][i]);
                }
            }
            for (int gc = 0; gc < bcid.length; gc++) {
                for (int i = 0; i < bcid[gc].length; i++) {
                    bao.writeInt(bcid[gc][i]);
                }
            }
            bao.writeInt(map);
            bao.writeBoolean(huoyao);
            bao.writeBoolean(dianran);
            bao.writeBoolean(anli);
            bao.writeBoolean(chuxian);
            bao.writeBoolean(jinmen1);
            bao.writeBoolean(geipiao);
            bao.writeBoolean(geihou);
            bao.writeBoolean(yaozhai);
            bao.writeBoolean(qiang);
            bao.writeBoolean(renwuwanc);
            bao.writeBoolean(shifoqj);
            bao.writeBoolean(chux);
            bao.writeBoolean(chujieji);
            bao.writeBoolean(geilaobxin);
            bao.writeBoolean(lunzi);
            bao.writeBoolean(chuxniuz);
            bao.writeBoolean(tiaozniu);
            bao.writeBoolean(zuobi);
            bao.writeBoolean(shenglila);
            bao.writeBoolean(yuhank);
            bao.writeBoolean(yuhank1);
            bao.writeBoolean(yuhank2);
            bao.writeBoolean(geipol);
            bao.writeBoolean(fgesd);
            bao.writeBoolean(shifouyongk);
            bao.writeBoolean(dianan);
            bao.writeBoolean(luntshi);
            bao.writeBoolean(huodeshu);
            bao.writeBoolean(anl);
            bao.writeInt(tY);
            bao.writeInt(fangruq);
            bao.writeInt(JQ);
            bao.writeInt(geip);
            bao.writeInt(rollIndex);
            bao.writeInt(lingd);
            bao.writeInt(counter);
            bao.writeBoolean(duihuakii);
            bao.writeBoolean(shiyba);
            for (int gc = 0; gc < XXy.length; gc++) {
                for (int i = 0; i < XXy[gc].length; i++) {
                    bao.writeInt(XXy[gc][i]);
                }
            }
            bao.writeBoolean(shijao);
            bao.writeBoolean(yindao);
            bao.writeInt(kks);
            bao.writeBoolean(ddd);
            bao.writeBoolean(sdfe);
            byte[] b = out.toByteArray();
            // Chooses between updating the existing record and creating the first one.
            if (db.getNumRecords() > 0) {
                // Overwrites record id 1 so the store keeps a single save. This relies on the
                // first added record having id 1.
                db.setRecord(1, b, 0, b.length);
            } else {
                db.addRecord(b, 0, b.length);
            }
            bao.close();
            out.close();
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Adds an item built from the dataItem[id] template, or adds num to an existing entry with the
     * same id. id must be a valid index into dataItem.
     */
    private void DQS_getItem(int id, int num, int shij, int piany) {
        final TOOLE nowItem = new TOOLE();
        nowItem.copyItem(dataItem[id]);
        nowItem.num = num;
        nowItem.kong = true;
        nowItem.shij = shij;
        nowItem.piany = piany;
        for (int i = 0; i < Hero.vItem.size(); i++) {
            final TOOLE item = (TOOLE) Hero.vItem.elementAt(i);
            // This check runs inside the loop, so it only takes effect when vItem already holds at
            // least one item.
            if (id == 4 && !qiang) {
                qiang = true;
            }
            if (item.id == id) {
                item.num += num;
                // Item 0's count is mirrored into Hero.moneny.
                if (item.id == 0) {
                    Hero.moneny = item.num;
                }
                return;
            }
        }
        // Reached only when no entry with this id exists, so vItem holds at most one entry per id.
        Hero.vItem.addElement(nowItem);
    }

    /**
     * Reads fields in exactly the order saveRoleData writes them. Any exception ends the method
     * silently, and fields read before the failure keep their loaded values.
     */
    public void loadRoleData() {
        try {
            RecordStore db = RecordStore.openRecordStore("datafemsRs1", true);

            if (db.getNumRecords() > 0) {
                // The save always lives in record id 1, matching saveRoleData.
                ByteArrayInputStream in = new ByteArrayInputStream(db.getRecord(1));
                DataInputStream input = new DataInputStream(in);
                int size = input.readInt();
                int go = input.readInt();
                for (int i = 0; i < size; i++) {
                    // readByte sign-extends, so only item ids 0..127 come back unchanged. An id of
                    // 200 is saved as its low byte and reloads as -56.
                    int id = input.readByte();
                    int num = input.readInt();
                    int shij = input.readInt();
                    int piany = input.readInt();
                    // Entries go through DQS_getItem, which merges by id. Loading onto a non-empty
                    // Hero.vItem therefore adds counts to existing entries instead of replacing
                    // them.
                    DQS_getItem(id, num, shij, piany);
                }
                for (int i = 0; i < go; i++) {
                    int id = input.readByte();
                    int num = input.readInt();
                    // shij and piany are stored but not used for these items
                    input.readInt();
                    input.readInt();
                    DAOJU(id, num);
                }
                // Read after the items, so this overrides the money value that merging item 0 may
                // have set in DQS_getItem.
                Hero.moneny = input.readInt();
                for (int gc = 0; gc < Omap.length; gc++) {
                    for (int i = 0; i < Omap[gc].length; i++) {
                        Omap[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < diyici.length; gc++) {
                    for (int i = 0; i < diyici[gc].length; i++) {
                        diyici[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < msap.length; gc++) {
                    for (int i = 0; i < msap[gc].length; i++) {
                        msap[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < biao.length; gc++) {
                    for (int i = 0; i < biao[gc].length; i++) {
                        biao[gc][i] = input.readInt();
                    }
                }
                for (int gc = 0; gc < bcid.length; gc++) {
                    for (int i = 0; i < bcid[gc].length; i++) {
                        bcid[gc][i] = input.readInt();
                    }
                }
                map = input.readInt();
                huoyao = input.readBoolean();
                dianran = input.readBoolean();
                anli = input.readBoolean();
                chuxian = input.readBoolean();
                jinmen1 = input.readBoolean();
                geipiao = input.readBoolean();
                geihou = input.readBoolean();
                yaozhai = input.readBoolean();
                qiang = input.readBoolean();
                renwuwanc = input.readBoolean();
                shifoqj = input.readBoolean();
                chux = input.readBoolean();
                chujieji = input.readBoolean();
                geilaobxin = input.readBoolean();
                lunzi = input.readBoolean();
                chuxniuz = input.readBoolean();
                tiaozniu = input.readBoolean();
                zuobi = input.readBoolean();
                shenglila = input.readBoolean();
                yuhank = input.readBoolean();
                yuhank1 = input.readBoolean();
                yuhank2 = input.readBoolean();
                geipol = input.readBoolean();
                fgesd = input.readBoolean();
                shifouyongk = input.readBoolean();
                dianan = input.readBoolean();
                luntshi = input.readBoolean();
                huodeshu = input.readBoolean();
                anl = input.readBoolean();
                tY = input.readInt();
                fangruq = input.readInt();
                JQ = input.readInt();
                geip = input.readInt();
                rollIndex = input.readInt();
                lingd = input.readInt();
                // counter is static, so loading changes it for every instance.
                counter = input.readInt();
                duihuakii = input.readBoolean();
                shiyba = input.readBoolean();
                for (int gc = 0; gc < XXy.length; gc++) {
                    for (int i = 0; i < XXy[gc].length; i++) {
                        XXy[gc][i] = input.readInt();
                    }
                }
                shijao = input.readBoolean();
                yindao = input.readBoolean();
                kks = input.readInt();
                ddd = input.readBoolean();
                sdfe = input.readBoolean();
                input.close();
                in.close();
            }
            db.closeRecordStore();
        } catch (Exception e) {
        }
    }

}
