/*
 * A text widget that shows its characters on one line or wraps them at spaces, using the skin to
 * measure and draw. The constructors and setText measure the text. If it fits within the screen
 * width (or the given k), the widget is one line high; otherwise the width is capped and
 * measureWrapped gives the height. paint draws a single line, optionally centered, or calls
 * drawWrapped within the widget's box, with optional bold and underline. Wrapped, scrollable text
 * moves focus one line at a time through scrollOffset, and getFocusBounds turns that offset into a
 * one-line focus rectangle.
 */
package unnamed;

public class TextBlock extends Widget implements TextHolder {
    public char[] chars;
    /**
     * False when the width was capped and the height comes from measureWrapped.
     */
    public boolean fitsOneLine = true;
    public boolean scrollable = false;
    public boolean boldText = false;
    public boolean centered = false;
    public boolean underlined = false;
    public int textColor = -1;
    /**
     * Index of the focused line while scrolling; moveFocus keeps it between 0 and the line count
     * minus 1.
     */
    int scrollOffset;

    public String getText() {
        return String.valueOf(this.chars);
    }

    /**
     * Draws text wrapped at spaces within maxWidth and maxHeight. Returns the number of chars
     * handled, which is less than the length if the height ran out.
     */
    public final int drawWrapped(FrameBuffer graphics, char[] chars, int x, int y, int maxWidth, int maxHeight, int i1) {
        int line_h = this.skin.lineHeight;
        int len_chars = chars.length;
        boolean outOfRoom = false;
        int line_start = 0;
        // line_start is where the current line begins. text_start is the space after the last word
        // that fit, or line_start when no word has fit yet. So each word measured at a space
        // includes its leading space.
        int text_start = 0;
        int line_w = 0;
        int line_offset = 0;
        int index = 0;

        while (index < len_chars && outOfRoom == false) {
            if (chars[index] == '\n') {
                this.skin.drawText(graphics, chars, line_start, index - line_start, x, y + line_offset, this.textColor);
                line_start = index + 1;
                text_start = index + 1;
                line_offset += line_h;
                line_w = 0;
                // Stops once another line would not fit inside height maxHeight.
                if (line_offset + line_h > maxHeight) {
                    outOfRoom = true;
                }
            } else if (chars[index] == ' ') {
                int word_w = this.skin.measureText(chars, text_start, index - text_start);
                if (line_w + word_w > maxWidth) {
                    // If the line already holds words, it is drawn up to the previous space and
                    // this word opens the next line, with line_w starting at this word's width. If
                    // the word is alone on the line, it is drawn on its own line even though it is
                    // wider than maxWidth, and the next line starts after it.
                    if (text_start != line_start) {
                        this.skin.drawText(graphics, chars, line_start, text_start - line_start, x, y + line_offset, this.textColor);
                        line_start = text_start + 1;
                        text_start = index;
                    } else {
                        this.skin.drawText(graphics, chars, line_start, index - line_start, x, y + line_offset, this.textColor);
                        line_start = index + 1;
                        text_start = index + 1;
                    }

                    line_offset += line_h;
                    line_w = word_w;
                    if (line_offset + line_h > maxHeight) {
                        outOfRoom = true;
                    }
                } else {
                    text_start = index;
                    line_w += word_w;
                }
            }

            ++index;
        }

        // The text from line_start to the end has not been drawn yet. If it is wider than maxWidth
        // and holds a finished word, the part up to text_start is drawn first and the rest goes on
        // the next line. For example, with 10-wide characters and maxWidth 50, "ab cd ef" draws
        // "ab cd" and then "ef".
        if (outOfRoom == false) {
            int remaining_w = this.skin.measureText(chars, line_start, len_chars - line_start);
            int pending_w = this.skin.measureText(chars, line_start, text_start - line_start);
            int remaining_end = len_chars;
            if (remaining_w > maxWidth) {
                if (pending_w == 0) {
                    // a single word wider than the line is broken character by character
                    while (remaining_w > maxWidth) {
                        boolean restFits = false;
                        int count = 0;

                        while (true) {
                            if (count >= remaining_end - line_start) {
                                break;
                            }

                            int new_line_w = this.skin.measureText(chars, line_start, count);
                            if (new_line_w <= maxWidth) {
                                if (count == remaining_end - line_start - 1) {
                                    restFits = true;
                                }
                            } else {
                                // Stops one character before the first prefix that overflows, so
                                // every piece drawn fits within maxWidth.
                                this.skin.drawText(graphics, chars, line_start, count - 1, x, y + line_offset, this.textColor);
                                line_offset += line_h;
                                remaining_w -= this.skin.measureText(chars, line_start, count - 1);
                                line_start += count - 1;
                                break;
                            }

                            ++count;
                        }

                        if (restFits) {
                            break;
                        }
                    }
                } else {
                    this.skin.drawText(graphics, chars, line_start, text_start - line_start, x, y + line_offset, this.textColor);
                    line_offset += line_h;
                    line_start = text_start + 1;
                }

                this.skin.drawText(graphics, chars, line_start, remaining_end - line_start, x, y + line_offset, this.textColor);
                line_start = remaining_end + 1;
                line_offset += line_h;
            }

            this.skin.drawText(graphics, chars, line_start, len_chars - line_start, x, y + line_offset, this.textColor);
            return len_chars;
        } else {
            return index;
        }
    }

    /**
     * Mirrors the line breaking of drawWrapped to get the height of the text in width maxWidth; j is
     * unused.
     */
    public final int measureWrapped(char[] chars, int maxWidth, int j) {
        int line_h = this.skin.lineHeight;
        int len_chars = chars.length;
        int line_offset = 0;
        int line_start = 0;
        int word_start = 0;
        int line_w = 0;

        int index;
        for (index = 0; index < len_chars; ++index) {
            if (chars[index] == '\n') {
                line_offset += line_h;
                line_start = index + 1;
                word_start = index + 1;
                line_w = 0;
            } else if (chars[index] == ' ') {
                int word_w = this.skin.measureText(chars, word_start, index - word_start);
                if (line_w + word_w > maxWidth) {
                    if (word_start != line_start) {
                        line_offset += line_h;
                        line_start = word_start + 1;
                        word_start = index;
                    } else {
                        line_offset += line_h;
                        line_start = index + 1;
                        word_start = index + 1;
                    }

                    line_w = word_w;
                } else {
                    word_start = index;
                    line_w += word_w;
                }
            }
        }

        int remaining_w = this.skin.measureText(chars, line_start, len_chars - line_start);
        int pending_w = this.skin.measureText(chars, line_start, word_start - line_start);
        int remaining_end = len_chars;

        while (remaining_w > maxWidth) {
            boolean restFits = false;

            for (int k = 0; k < remaining_end - line_start; ++k) {
                int new_line_w = this.skin.measureText(chars, line_start, k);
                if (new_line_w > maxWidth) {
                    line_offset += line_h;
                    remaining_w -= this.skin.measureText(chars, line_start, k - 1);
                    line_start += k - 1;
                    break;
                }

                if (k == remaining_end - line_start - 1) {
                    restFits = true;
                    line_offset += line_h;
                }
            }

            if (restFits) {
                break;
            }
        }

        if (pending_w > 0) {
            line_offset += line_h;
        }

        // The last line adds one more line height, so text with no break measures one line height
        // and "a\nb" measures two.
        return line_offset + line_h;
    }

    public void setText(String text) {
        this.invalidate();
        this.chars = text.toCharArray();
        // The measured width plus 1 is the widget width. Text wider than the screen is capped to
        // the screen width and wrapped, and measureWrapped gives the height.
        this.width = this.skin.measureText(text) + 1;
        if (this.width > MCI.MainCanvas.screenWidth) {
            this.width = MCI.MainCanvas.screenWidth;
            this.fitsOneLine = false;
            this.height = this.measureWrapped(this.chars, this.width, 0);
        } else {
            this.fitsOneLine = true;
            this.height = this.skin.lineHeight;
        }

        // invalidate runs both before and after the change, that is, with the old size and with
        // the new one.
        this.invalidate();
    }

    public TextBlock(String string) {
        this(string, 0, 0);
    }

    /**
     * i and j are unused; the position starts at 0,0 and the widget cannot be selected.
     */
    public TextBlock(String string, int i, int j) {
        this.posX = 0;
        this.posY = 0;
        this.chars = string.toCharArray();
        this.width = this.skin.measureText(string) + 1;
        if (this.width > MCI.MainCanvas.screenWidth) {
            this.width = MCI.MainCanvas.screenWidth;
            this.fitsOneLine = false;
            this.height = this.measureWrapped(this.chars, this.width, 0);
        } else {
            this.height = this.skin.lineHeight;
        }

        this.selectable = false;
    }

    /**
     * Like the constructor above, but wraps at width k instead of the screen width.
     */
    public TextBlock(String string, int i, int j, int k) {
        this.posX = 0;
        this.posY = 0;
        this.chars = string.toCharArray();
        this.width = this.skin.measureText(string) + 1;
        if (this.width > k) {
            this.width = k;
            this.fitsOneLine = false;
            this.height = this.measureWrapped(this.chars, this.width, 0);
        } else {
            this.height = this.skin.lineHeight;
        }

        this.selectable = false;
    }

    protected TextBlock() {
    }

    public void paint(FrameBuffer graphics) {
        if (this.boldText) {
            // skin.bold is turned off again after drawing, so bold does not carry over to later
            // drawing with the same skin.
            this.skin.bold = true;
        }

        if (this.fitsOneLine) {
            if (this.centered) {
                // The x offset is half the unused width: a width of 100 with 60 of text starts 20
                // in.
                this.skin.drawTextBounded(graphics, this.chars, 0, this.chars.length, this.posX + (this.width - this.skin.measureText(this.chars, 0, this.chars.length)) / 2, this.posY, this.textColor, this.width);
            } else {
                this.skin.drawTextBounded(graphics, this.chars, 0, this.chars.length, this.posX, this.posY, this.textColor, this.width);
            }
        } else {
            this.drawWrapped(graphics, this.chars, this.posX, this.posY, this.width, this.height, 0);
        }

        if (this.boldText) {
            this.skin.bold = false;
        }

        if (this.underlined) {
            graphics.setColor(this.textColor);
            // The underline is one row high, in the text color, on the widget's last row.
            graphics.fillBlendedRect(this.posX, this.posY + this.height - 1, this.width, 1);
        }
    }

    public void select(boolean selected) {
        this.selected = true;
        // true puts scrollOffset on the last line (height 48 with lineHeight 12 gives 3); false
        // puts it back on the first line.
        if (selected) {
            this.scrollOffset = this.height / this.skin.lineHeight - 1;
            return;
        }

        this.scrollOffset = 0;
    }

    public void getFocusBounds(Rect rect, int posX, int posY) {
        // Wrapped, scrollable text gets a one-line focus rectangle at scrollOffset, shifted by the
        // given posX and posY; any other text gets its whole box.
        if (!this.fitsOneLine && this.scrollable) {
            rect.setBounds(this.posX + posX, this.posY + posY + this.skin.lineHeight * this.scrollOffset, this.width, this.skin.lineHeight);
        } else {
            rect.setBounds(this.posX + posX, this.posY + posY, this.width, this.height);
        }
    }

    public boolean moveFocus(int dx, int dy) {
        if (!this.fitsOneLine && this.scrollable) {
            // dx and dy are added together, so either axis moves one line per unit. At either end
            // the offset is clamped and false is returned. For example, with 4 lines and offset 3,
            // a move of +1 gives 4, which is clamped back to 3, and false is returned.
            this.scrollOffset += dx + dy;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
                return false;
            }

            if (this.scrollOffset >= this.height / this.skin.lineHeight) {
                this.scrollOffset = this.height / this.skin.lineHeight - 1;
                return false;
            }
        } else {
            return super.moveFocus(dx, dy);
        }

        return true;
    }
}
