// Stand-in for the maker's GL engine: shows its content through an image whose alpha fades.
package rs.lib.n;

public class r extends f_2 {
	private final f_2 myContent = new f_2();
	private final e_2 myImage = new e_2();

	public r(l juggler) {
		addChild(myContent);
		addChild(myImage);
	}

	public f_2 c() {
		return myContent;
	}

	public e_2 b() {
		return myImage;
	}
}
