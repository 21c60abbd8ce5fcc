package unnamed;

final class TooltipController implements TooltipListener {
	private TextItem2 tipText;
	private boolean visible;
	private final TooltipHost host;

	public TooltipController(final TooltipHost host) {
		this.visible = true;
		this.host = host;
		this.tipText = new TextItem2();
		this.tipText.setName("VKBtooltip");
	}

	/**
	 * Returns early when the shown tip has the same text. Otherwise it repaints the old area with a
	 * 2-pixel margin before moving the tip, then repaints the new area.
	 */
	public final void positionNear(final TextItem textItem) {
		if (this.visible && this.tipText.getText().equals(textItem.getText())) {
			return;
		}
		this.visible = true;
		this.host.repaintRegion(this.tipText.getX() - 2, this.tipText.getY() - 2, this.tipText.getWidth() + 4, this.tipText.getHeight() + 4);
		this.tipText.setText(textItem.getText());
		this.tipText.setWidth(this.tipText.computeWidth());
		// Centres the tip horizontally over the item and raises it by 4/3 of the tip's own height.
		this.tipText.setX(textItem.getX() + (textItem.getWidth() - this.tipText.getWidth()) / 2);
		this.tipText.setY(textItem.getY() - 4 * this.tipText.getPrefHeight() / 3);
		this.host.repaintRegion(this.tipText.getX() - 2, this.tipText.getY() - 2, this.tipText.getPrefWidth() + 4, this.tipText.getPrefHeight() + 4);
	}

	public final void paint(final ScreenEvent screenEvent, final PaintInfo paintInfo) {
		if (this.visible) {
			this.tipText.draw(screenEvent);
		}
	}

	/**
	 * Stops the tip from painting and repaints the host.
	 */
	static void hideTip(final TooltipController controller) {
		controller.visible = false;
		controller.host.repaint();
	}
}
