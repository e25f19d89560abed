/**
 * Holds one item slot: identity, text, count, type, buying and market prices, remaining time and
 * an offset, with empty and storage markers; copyItem copies every field except kong and jilu.
 */
public class TOOLE
{
	public int id;
	public String name;
	public String dis;
	public int num=1;
	public byte type;
	public short price,Mprice;//购买价格、市价
	public int shij=0;//剩余时间
	public int piany=0;//偏移量
	public boolean panybo=false;
	public boolean kong=false;//格子是否为空
	public int jilu=-1;//-1表示该物品不在仓库里
    public final void copyItem(TOOLE item)
    {
        this.id = item.id;
        this.name = item.name;
        this.dis = item.dis;
        this.num = item.num;
        this.type = item.type;
        this.price = item.price;
        this.Mprice = item.Mprice;
        this.shij = item.shij;
        this.piany = item.piany;
        this.panybo = item.panybo;
    }
}
