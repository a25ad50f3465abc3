/*
 * One cell of the grid: a button that starts with the shared hidden-cell icon. A click disables
 * the button so the disabled icon the game assigned (a count or a bomb image) shows, then asks the
 * game to check for a win.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BombButton extends JButton implements ActionListener {

    Bomber game;
    private boolean isBomb = false;
    public int Warning = 0;
    ImageIcon Im;
    boolean Disabled = false;
    

   
    BombButton(ImageIcon im , Bomber game) {
        super(im);
        this.game = game;
        Im = im;
        this.addActionListener(this);
    }
    
    public boolean isBomb() {
        return isBomb;
    }
    
    public void actionPerformed(ActionEvent e) {
        Disabled = true;
        if (isBomb()) {
            // Clearing the flag before calling showBombs stops endless recursion, because
            // showBombs fires this method again on every cell that still holds a bomb.
            removeBomb();
            game.showBombs();
        }
        setEnabled(false);
        Disabled = true;
        game.check();
        
    }

    public void reset()
    {
        setDisabledIcon(Im);
        setRolloverIcon(Im);
        setSelectedIcon(Im);
        setPressedIcon(Im);
        setEnabled(true);
        Disabled = false;
    }
    
    public void setBomb() {
        isBomb = true;
        game.NumBombs++;
    }

    public void removeBomb() {
        isBomb = false;
    }

}
