package de.quadefen.iow;

/** Is told the ports of an IOW device in autonomous mode. */
public interface IowChangeListener {

	/** @param pIo the ports, port 0 in the lowest byte */
	void iowChanged(long pIo);
}
